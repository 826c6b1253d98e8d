/*
 * Holds a part-time job class's id and name; being Serializable with a fixed serialVersionUID, it
 * can travel in an Intent or Bundle extra.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * The class of a part-time job.
 */
public class ClassificationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int classificationId;
	private String classificationName;

	public int getClassificationId() {
		return classificationId;
	}

	public void setClassificationId(int classificationId) {
		this.classificationId = classificationId;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

}
