/*
 * Holds one school entry of an applicant: school, major, and start and end years as plain ints
 * that start at 0 and are never checked against each other, so an end before the start is kept as
 * given.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * A school of the applicant.
 */
public class EducationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String schoolName;
	private String major;
	private int startYear;
	private int endYear;

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public int getStartYear() {
		return startYear;
	}

	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

}
