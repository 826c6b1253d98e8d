/*
 * Holds the details of one application: company and user remarks, a status and a second status
 * pair, the rejection reason, countdown text, the related job, the applicant and its evaluation.
 * Most fields start as empty strings or new objects, so their getters return non-null values
 * unless a setter passed null. status and partJobVO have no default and start null. As a
 * Serializable class, serializing an instance also needs PartJobBean, UserMode and
 * EvaluationInApplyBean to be serializable.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.EvaluationInApplyBean;
import com.quavalio.companynew.bean.PartJobBean;

import java.io.Serializable;

/**
 * 申请详情
 */
public class ApplyDetailMode implements Serializable {
	/**
	 * 企业备注
	 */
	private String companyRemark = "";
	/**
	 * 申请id
	 */
	private long partJobApplyId = 0;
	/**
	 * Paired status fields that start empty rather than null.
	 */
	private String secondStatus = "";
	private String secondStatusValue = "";
	/**
	 * 申请状态
	 */
	private String status;
	/**
	 * 用户备注信息
	 */
	private String userRemark = "";
	/**
	 * 拒绝原因
	 */
	private String failReason = "";

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getCountDownStr() {
		return countDownStr;
	}

	public void setCountDownStr(String countDownStr) {
		this.countDownStr = countDownStr;
	}

	private String countDownStr = "";
	/**
	 * Fixed at 1, so serialized instances still match this class as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 兼职相关信息
	 */
	private PartJobBean partJobVO;

	/**
	 * Starts as an empty UserMode, so getUserVO is non-null unless setUserVO is given null.
	 */
	private UserMode userVO = new UserMode();

	public String getCompanyRemark() {
		return companyRemark;
	}

	public void setCompanyRemark(String companyRemark) {
		this.companyRemark = companyRemark;
	}

	public long getPartJobApplyId() {
		return partJobApplyId;
	}

	public void setPartJobApplyId(long partJobApplyId) {
		this.partJobApplyId = partJobApplyId;
	}

	public PartJobBean getPartJobVO() {
		return partJobVO;
	}

	public void setPartJobVO(PartJobBean partJobVO) {
		this.partJobVO = partJobVO;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	public UserMode getUserVO() {
		return userVO;
	}

	public void setUserVO(UserMode userVO) {
		this.userVO = userVO;
	}

	/**
	 * Starts as an empty bean for the same reason, so callers can read its fields without a null
	 * check unless it was set to null.
	 */
	private EvaluationInApplyBean partJobEvaluation = new EvaluationInApplyBean();

	public EvaluationInApplyBean getPartJobEvaluation() {
		return partJobEvaluation;
	}

	public void setPartJobEvaluation(EvaluationInApplyBean partJobEvaluation) {
		this.partJobEvaluation = partJobEvaluation;
	}

}
