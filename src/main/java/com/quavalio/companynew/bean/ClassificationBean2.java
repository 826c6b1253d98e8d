/*
 * Holds the same id and name pair as ClassificationBean but is not Serializable, so it can't go
 * into an extra as is.
 */
package com.quavalio.companynew.bean;

/**
 * The class of a job to republish.
 */
public class ClassificationBean2 {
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
