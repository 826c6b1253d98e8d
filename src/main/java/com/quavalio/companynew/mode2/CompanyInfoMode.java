/*
 * Plain data holder for a company's profile: identity and contact fields, location ids, rating,
 * introduction, industry, photo wall, account role and authorized managers, and nested pages of
 * jobs and evaluations. Getters and setters do no checks or copying, so a returned list is this
 * object's own list and editing it changes the instance. The lists, industry and backgroundImage
 * start non-null. The other object fields, including both nested pages, start null until set.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.CompanyAccountBean;
import com.quavalio.companynew.bean.CompanyImage;
import com.quavalio.companynew.bean.MapBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoMode {
	private String logo;
	private String name;
	private String address;
	/**
	 * Numeric ids default to 0 when never set.
	 */
	private int areaId;
	private String authenticated;
	private String chargerName;
	private int companyId;
	/**
	 * The rating is kept as a double, so fractional star counts are preserved.
	 */
	private double companyStarCount;
	private String mobile;
	private String position;
	private int townId;
	private String introduction;
	/**
	 * 行业
	 */
	private MapBean industry=new MapBean();
	/**
	 * Both nested page objects start null, so readers need to check them before use.
	 */
	private PartJobMode pagePartJobs;
	private PartEvaLuationMode pagePartJobEvaluations;
	/**
	 * 照片墙
	 */
	private List<CompanyImage> companyImage=new ArrayList<CompanyImage>();
	private String accountRole;
	/**
	 * The setter replaces the list reference; if it is passed null, the getter returns null
	 * instead of the initial empty list.
	 */
	private List<CompanyAccountBean> accountAuthrizedManagers=new ArrayList<CompanyAccountBean>();
	private String backgroundImage="";
	
	
	public String getBackgroundImage() {
		return backgroundImage;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	public List<CompanyAccountBean> getAccountAuthrizedManagers() {
		return accountAuthrizedManagers;
	}
	public void setAccountAuthrizedManagers(List<CompanyAccountBean> accountAuthrizedManagers) {
		this.accountAuthrizedManagers = accountAuthrizedManagers;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getAuthenticated() {
		return authenticated;
	}
	public void setAuthenticated(String authenticated) {
		this.authenticated = authenticated;
	}
	public String getChargerName() {
		return chargerName;
	}
	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public double getCompanyStarCount() {
		return companyStarCount;
	}
	public void setCompanyStarCount(double companyStarCount) {
		this.companyStarCount = companyStarCount;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public int getTownId() {
		return townId;
	}
	public void setTownId(int townId) {
		this.townId = townId;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public MapBean getIndustry() {
		return industry;
	}
	public void setIndustry(MapBean industry) {
		this.industry = industry;
	}
	public PartJobMode getPagePartJobs() {
		return pagePartJobs;
	}
	public void setPagePartJobs(PartJobMode pagePartJobs) {
		this.pagePartJobs = pagePartJobs;
	}
	public PartEvaLuationMode getPagePartJobEvaluations() {
		return pagePartJobEvaluations;
	}
	public void setPagePartJobEvaluations(PartEvaLuationMode pagePartJobEvaluations) {
		this.pagePartJobEvaluations = pagePartJobEvaluations;
	}
	/**
	 * Returns the live list, so adding or removing images through it changes this object.
	 */
	public List<CompanyImage> getCompanyImage() {
		return companyImage;
	}
	public void setCompanyImage(List<CompanyImage> companyImage) {
		this.companyImage = companyImage;
	}
	public String getAccountRole() {
		return accountRole;
	}
	public void setAccountRole(String accountRole) {
		this.accountRole = accountRole;
	}
	
}
