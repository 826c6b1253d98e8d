/*
 * Carries one application record that links a JobBean, a StudentBean and an EvaluationInApplyBean
 * to a numeric apply id, a sign-up time string, remarks, status strings and several UI flags.
 * Every field is plain mutable state behind a getter and setter, with no validation. The class
 * implements Serializable, and the JobBean and EvaluationInApplyBean it references do too.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

public class ApplyBean implements Serializable {
	/**
	 * Pinned serial version: changing it makes instances serialized earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private boolean companyOpen;
	private boolean userOpen;
	/**
	 * partJobVO, userVO and partJobEvaluation start null and are filled only through their
	 * setters, so check them before use.
	 */
	private JobBean partJobVO;
	/** 报名时间 */
	private String signUpTime = "";
	/**
	 * secondStatus and secondStatusValue start null, while the remark, sign-up time and status
	 * strings default to empty and can be used without a null check.
	 */
	private String secondStatus;// 二级状态
	private String secondStatusValue;// 二级状态值
	private long partJobApplyId;
	private String userRemark = "";

	private StudentBean userVO;

	private EvaluationInApplyBean partJobEvaluation;

	private String companyRemark = "";
	/**
	 * These explicit false values match the default a boolean field gets anyway; companyOpen and
	 * userOpen get that default implicitly.
	 */
	private boolean leftOpen = false;
	private boolean check = false;
	private String status = "";
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompanyRemark() {
		return companyRemark;
	}

	public void setCompanyRemark(String companyRemark) {
		this.companyRemark = companyRemark;
	}

	public boolean isCompanyOpen() {
		return companyOpen;
	}

	public void setCompanyOpen(boolean companyOpen) {
		this.companyOpen = companyOpen;
	}

	public boolean isUserOpen() {
		return userOpen;
	}

	public void setUserOpen(boolean userOpen) {
		this.userOpen = userOpen;
	}

	public JobBean getPartJobVO() {
		return partJobVO;
	}

	public void setPartJobVO(JobBean partJobVO) {
		this.partJobVO = partJobVO;
	}

	public String getSignUpTime() {
		return signUpTime;
	}

	public void setSignUpTime(String signUpTime) {
		this.signUpTime = signUpTime;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	public String getSecondStatus() {
		return secondStatus;
	}

	public void setSecondStatus(String secondStatus) {
		this.secondStatus = secondStatus;
	}

	public String getSecondStatusValue() {
		return secondStatusValue;
	}

	public void setSecondStatusValue(String secondStatusValue) {
		this.secondStatusValue = secondStatusValue;
	}

	public long getPartJobApplyId() {
		return partJobApplyId;
	}

	public void setPartJobApplyId(long partJobApplyId) {
		this.partJobApplyId = partJobApplyId;
	}

	public StudentBean getUserVO() {
		return userVO;
	}

	public void setUserVO(StudentBean userVO) {
		this.userVO = userVO;
	}

	public EvaluationInApplyBean getPartJobEvaluation() {
		return partJobEvaluation;
	}

	public void setPartJobEvaluation(EvaluationInApplyBean partJobEvaluation) {
		this.partJobEvaluation = partJobEvaluation;
	}

	public boolean isLeftOpen() {
		return leftOpen;
	}

	public void setLeftOpen(boolean leftOpen) {
		this.leftOpen = leftOpen;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
