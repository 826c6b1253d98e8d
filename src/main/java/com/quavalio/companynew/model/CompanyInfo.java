/*
 * Holds the audited company's profile as fifteen properties with plain, unchecked accessors. The
 * three ids are int and default to 0, so an unset id reads the same as an id of 0; text fields are
 * null until set.
 */
package com.quavalio.companynew.model;

/**
 * The company under audit, as company/audit/info returns it, with its industry key and text.
 */
public class CompanyInfo {
	private String name;
	private String logo;
	/**
	 * int, not long; the value is taken as given.
	 */
	private int companyId;
	private int townId;
	private int areaId;
	private String address;
	private String introduction;
	private String chargerName;
	private String position;
	private String mobile;
	/**
	 * A string, not a boolean, so no true or false reading happens here; the code that reads it
	 * interprets the text.
	 */
	private String authenticated;
	/**
	 * Licence and identity fields hold text as given, with no format check.
	 */
	private String bussinessLicence;
	private String identityCard;
	/**
	 * key and chinese are set separately; nothing keeps the display text matching the key, so
	 * setting one alone leaves the pair out of step.
	 */
	private String key;
	private String chinese;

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

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getChargerName() {
		return chargerName;
	}

	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(String authenticated) {
		this.authenticated = authenticated;
	}

	public String getBussinessLicence() {
		return bussinessLicence;
	}

	public void setBussinessLicence(String bussinessLicence) {
		this.bussinessLicence = bussinessLicence;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getChinese() {
		return chinese;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

}
