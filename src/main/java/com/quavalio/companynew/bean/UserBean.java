/*
 * Holds an evaluator's name and head image url; Serializable with a fixed serialVersionUID, so it
 * can be passed in an extra.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * The student who wrote an evaluation.
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String headImg;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

}
