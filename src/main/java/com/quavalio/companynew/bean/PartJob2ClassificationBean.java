/*
 * Holds one classification entry: a description, an integer id, a logo, a name and a parent id. It
 * has plain getters and setters and no defaults beyond null and 0.
 */
package com.quavalio.companynew.bean;

public class PartJob2ClassificationBean {
	private String classificationDescription;
	private int classificationId;
	private String classificationLogo;
	private String classificationName;
	/**
	 * parentId is a long while classificationId is an int, so code matching one against the other
	 * compares values of different widths.
	 */
	private long parentId;

	public String getClassificationDescription() {
		return classificationDescription;
	}

	public void setClassificationDescription(String classificationDescription) {
		this.classificationDescription = classificationDescription;
	}

	public int getClassificationId() {
		return classificationId;
	}

	public void setClassificationId(int classificationId) {
		this.classificationId = classificationId;
	}

	public String getClassificationLogo() {
		return classificationLogo;
	}

	public void setClassificationLogo(String classificationLogo) {
		this.classificationLogo = classificationLogo;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

}
