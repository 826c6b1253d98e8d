/*
 * Holds the company profile, its contact, location and rating fields, set through plain setters
 * with no checks; Serializable with a fixed serialVersionUID, so it can go into an extra.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * The company as the account and job detail calls return it.
 */
public class CompanyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int companyId;
	private String name;
	private String logo;
	private String mobile;
	private String address;
	private int areaId;
	/**
	 * Both ids stay 0 when not set, which the class does not tell apart from a real id of 0.
	 */
	private int townId;
	private String chargerName;
	/**
	 * authenticated and accountRole are kept as strings, not booleans or enums, so any check on
	 * them compares text.
	 */
	private String authenticated;
	private String accountRole;
	private String email;
	private String remark;
	/**
	 * A double that starts at 0.0 before any value is set, so a fresh bean reads as a zero rating.
	 */
	private double evaluateStar;

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public String getChargerName() {
		return chargerName;
	}

	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}

	public String getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(String authenticated) {
		this.authenticated = authenticated;
	}

	public String getAccountRole() {
		return accountRole;
	}

	public void setAccountRole(String accountRole) {
		this.accountRole = accountRole;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getEvaluateStar() {
		return evaluateStar;
	}

	public void setEvaluateStar(double evaluateStar) {
		this.evaluateStar = evaluateStar;
	}

}
