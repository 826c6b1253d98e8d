/*
 * Holds a compact job summary: a title, a logo, a numeric id, and a salary amount with its time
 * unit held as a ChineseKeyVO. Everything goes through plain getters and setters. ApplyBean uses
 * this type as its job reference.
 */
package com.quavalio.companynew.bean;

import com.easemob.chatuidemo.utils.http.vo.ChineseKeyVO;

import java.io.Serializable;

public class JobBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * salaryUnit defaults to 0.0 and salaryTimeUnit starts null, so display code must check the
	 * unit before reading it. partJobId stays 0 until it is set.
	 */
	private double salaryUnit;

	private ChineseKeyVO salaryTimeUnit;

	private String partJobTitle = "";
	private long partJobId = 0;
	private String partJobLogo = "";

	public String getPartJobLogo() {
		return partJobLogo;
	}

	public void setPartJobLogo(String partJobLogo) {
		this.partJobLogo = partJobLogo;
	}

	public String getPartJobTitle() {
		return partJobTitle;
	}

	public void setPartJobTitle(String partJobTitle) {
		this.partJobTitle = partJobTitle;
	}

	public long getPartJobId() {
		return partJobId;
	}

	public void setPartJobId(long partJobId) {
		this.partJobId = partJobId;
	}

	public ChineseKeyVO getSalaryTimeUnit() {
		return salaryTimeUnit;
	}

	public void setSalaryTimeUnit(ChineseKeyVO salaryTimeUnit) {
		this.salaryTimeUnit = salaryTimeUnit;
	}

	public double getSalaryUnit() {
		return salaryUnit;
	}

	public void setSalaryUnit(double salaryUnit) {
		this.salaryUnit = salaryUnit;
	}

}
