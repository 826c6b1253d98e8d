/*
 * Carries the full description of one part-time job: identity, category and type, location as area
 * and town ids plus address strings, time in two string forms, headcounts, a pay amount with its
 * unit and settlement form, and a tag list. All fields are plain mutable state behind getters and
 * setters. String fields default to empty, while the MapBean and list fields start null.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;
import java.util.List;

public class PartJobBean implements Serializable {
	/**
	 * Version 2 must stay unchanged for instances serialized earlier to load. The MapBean fields
	 * and the tag list serialize only if their runtime objects are Serializable.
	 */
	private static final long serialVersionUID = 2L;

	private long partJobId;

	private String partJobTitle = "";

	private String partJobLogo = "";

	/** 兼职大类 */
	private String category = "";

	/** 兼职地点 */
	private int areaId;

	/** 详细地址 */
	private String addressDetail = "";

	/** 兼职时间 */
	private String jobTime = "";

	/** 一共招聘数量 */
	private int jobCount;

	private int entryCount;

	/**
	 * townId, areaId, jobCount and entryCount all default to 0, so an unset value cannot be told
	 * apart from a real zero here.
	 */
	private int townId;

	/** 标准格式的兼职时间 */
	private String jobTimeStandard = "";

	/**
	 * salaryUnit is a double. salaryTimeUnit and clearingForm start null, unlike in ManagerBean,
	 * which creates empty MapBean instances, so readers must check them before use.
	 */
	private double salaryUnit;
	/** 时间单位 */
	private MapBean salaryTimeUnit;

	/** 结算类型 */
	private MapBean clearingForm;

	/** 兼职类型 */
	private String type = "";

	/** 楼号+门牌号+楼层信息+楼栋 */
	private String addressBuilding = "";
	
	/**兼职标签列表*/
	private List<String> partJobTags;

	public String getAddressBuilding() {
		return addressBuilding;
	}

	public void setAddressBuilding(String addressBuilding) {
		this.addressBuilding = addressBuilding;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJobTimeStandard() {
		return jobTimeStandard;
	}

	public void setJobTimeStandard(String jobTimeStandard) {
		this.jobTimeStandard = jobTimeStandard;
	}

	/**
	 * The stored list is returned as is, so callers that modify it change this bean's tags
	 * directly.
	 */
	public List<String> getPartJobTags() {
		return partJobTags;
	}

	public void setPartJobTags(List<String> partJobTags) {
		this.partJobTags = partJobTags;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getEntryCount() {
		return entryCount;
	}

	public void setEntryCount(int entryCount) {
		this.entryCount = entryCount;
	}

	public int getJobCount() {
		return jobCount;
	}

	public void setJobCount(int jobCount) {
		this.jobCount = jobCount;
	}

	public String getJobTime() {
		return jobTime;
	}

	public void setJobTime(String jobTime) {
		this.jobTime = jobTime;
	}

	public long getPartJobId() {
		return partJobId;
	}

	public void setPartJobId(long partJobId) {
		this.partJobId = partJobId;
	}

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

	public double getSalaryUnit() {
		return salaryUnit;
	}

	public void setSalaryUnit(double salaryUnit) {
		this.salaryUnit = salaryUnit;
	}

	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public MapBean getSalaryTimeUnit() {
		return salaryTimeUnit;
	}

	public void setSalaryTimeUnit(MapBean salaryTimeUnit) {
		this.salaryTimeUnit = salaryTimeUnit;
	}

	public MapBean getClearingForm() {
		return clearingForm;
	}

	public void setClearingForm(MapBean clearingForm) {
		this.clearingForm = clearingForm;
	}

}
