/*
 * Holds an applicant from the apply and invite lists, set through plain setters with no checks;
 * Serializable with a fixed serialVersionUID, so it can go into an extra.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * A student (applicant) as the apply and invite lists return it.
 */
public class StudentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * userId and userUuid are both strings, and neither is derived from the other here.
	 */
	private String userId;
	private String userUuid;
	private String userName;
	private String headImg;
	private String mobile;
	/**
	 * A String, not an enum, so any test on it compares text.
	 */
	private String userSex;
	private String schoolName;
	private String remark;
	/**
	 * Starts false until setInvited is called, so a student never marked reads as not invited.
	 */
	private boolean invited;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isInvited() {
		return invited;
	}

	public void setInvited(boolean invited) {
		this.invited = invited;
	}

}
