/*
 * Holds one evaluation record: an id, a creation time string, a grade, a description, a star count
 * and the evaluating UserBean. All of these are mutable fields exposed through plain getters and
 * setters, and the class is serializable through Java serialization.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

public class EvaluationBean implements Serializable {
	/**
	 * The version is pinned at 1. The string fields default to empty, but user starts null and
	 * must be checked. starCount is a double, so it can carry fractional values such as 3.5.
	 */
	private static final long serialVersionUID = 1L;

	/** 评价id */
	private long partJobEvaluationId;
	/** 评价时间 */
	private String createTime = "";

	/** 评价等级 */
	private String evaluation = "";

	/** 评价描述 */
	private String evaluationDesc = "";
	/** 星级 */
	private double starCount;
	/** 评价者信息 */
	private UserBean user;

	public long getPartJobEvaluationId() {
		return partJobEvaluationId;
	}

	public void setPartJobEvaluationId(long partJobEvaluationId) {
		this.partJobEvaluationId = partJobEvaluationId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getEvaluationDesc() {
		return evaluationDesc;
	}

	public void setEvaluationDesc(String evaluationDesc) {
		this.evaluationDesc = evaluationDesc;
	}

	public double getStarCount() {
		return starCount;
	}

	public void setStarCount(double starCount) {
		this.starCount = starCount;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

}
