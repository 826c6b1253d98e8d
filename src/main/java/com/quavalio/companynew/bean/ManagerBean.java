/*
 * Gathers what a management screen shows for one posted part-time job: identity and display
 * fields, headcounts, pending counters, view and share data, location ids and pay settings. Every
 * field is plain mutable state behind a getter and setter with no derived values, so each counter
 * is only as current as its last setter call. Unlike PartJobBean, this class is not Serializable,
 * and its MapBean fields start as fresh empty instances rather than null.
 */
package com.quavalio.companynew.bean;

public class ManagerBean {
	private int entryCount = 0;
	
	/**
	 * advanceApplyCount is a long while the other counters are int, so only it can hold values
	 * above 2147483647.
	 */
	private long advanceApplyCount;// 提前预报名数量
	private int toSettlementCount;// 未结算数量
	/**
	 * jobTime is one preformatted string, not a parsed list, so splitting it into individual times
	 * is left to readers.
	 */
	private String jobTime = "";// 兼职时间列表
	private int jobCount = 0;
	/**
	 * partJobId stays 0 until setPartJobId runs. Because it is a long, it matches the id width in
	 * PartJobBean and JobBean without narrowing.
	 */
	private long partJobId = 0;
	private String partJobLogo = "";
	private String partJobTitle = "";
	private String status = "";
	
	/** 待录取数量 */
	private int toAcceptCount = 0;
	/** 待评价数量 */
	private int toEvaluationCount = 0;
	/** 待上工数量 */
	private int toWorkCount = 0;

	/** 浏览量 */
	private int viewCount;

	/** 试次数之和 */
	private int workedCount;
	/** 审核兼职时的未录取人数 */
	private int failAcceptCount;

	/** 分享路径 */
	private String shareUrl = "";

	/** 兼职大类id */

	private int classificationId = 0;
	/** 结算形式 */
	private MapBean clearingForm = new MapBean();
	/**
	 * Both MapBean fields are created eagerly, so their getters return null only if a caller
	 * passes null to the setter. PartJobBean differs here: its matching fields start null.
	 */
	private MapBean salaryTimeUnit = new MapBean();

	/** 兼职地点 */
	private int areaId = 0;

	/** 详细地址 */
	private String addressDetail = "";
	private int townId = 0;
	/**
	 * salaryUnit defaults to 0.0 and, as a double, can carry fractional amounts such as 12.5. No
	 * rounding or currency handling happens here.
	 */
	private double salaryUnit;

	
	public long getAdvanceApplyCount() {
		return advanceApplyCount;
	}

	public void setAdvanceApplyCount(long advanceApplyCount) {
		this.advanceApplyCount = advanceApplyCount;
	}

	public int getToSettlementCount() {
		return toSettlementCount;
	}

	public void setToSettlementCount(int toSettlementCount) {
		this.toSettlementCount = toSettlementCount;
	}

	public String getJobTime() {
		return jobTime;
	}

	public void setJobTime(String jobTime) {
		this.jobTime = jobTime;
	}

	public MapBean getClearingForm() {
		return clearingForm;
	}

	public void setClearingForm(MapBean clearingForm) {
		this.clearingForm = clearingForm;
	}

	public MapBean getSalaryTimeUnit() {
		return salaryTimeUnit;
	}

	public void setSalaryTimeUnit(MapBean salaryTimeUnit) {
		this.salaryTimeUnit = salaryTimeUnit;
	}

	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public double getSalaryUnit() {
		return salaryUnit;
	}

	public void setSalaryUnit(double salaryUnit) {
		this.salaryUnit = salaryUnit;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public int getWorkedCount() {
		return workedCount;
	}

	public void setWorkedCount(int workedCount) {
		this.workedCount = workedCount;
	}

	public int getFailAcceptCount() {
		return failAcceptCount;
	}

	public void setFailAcceptCount(int failAcceptCount) {
		this.failAcceptCount = failAcceptCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getClassificationId() {
		return classificationId;
	}

	public void setClassificationId(int classificationId) {
		this.classificationId = classificationId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getToAcceptCount() {
		return toAcceptCount;
	}

	public void setToAcceptCount(int toAcceptCount) {
		this.toAcceptCount = toAcceptCount;
	}

	public int getToEvaluationCount() {
		return toEvaluationCount;
	}

	public void setToEvaluationCount(int toEvaluationCount) {
		this.toEvaluationCount = toEvaluationCount;
	}

	public int getToWorkCount() {
		return toWorkCount;
	}

	public void setToWorkCount(int toWorkCount) {
		this.toWorkCount = toWorkCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

}
