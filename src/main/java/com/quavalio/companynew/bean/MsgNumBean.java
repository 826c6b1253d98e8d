/*
 * Holds five independent integer counters, all defaulting to 0, each exposed by a getter and
 * setter with no checks. Nothing here sums them, so any total shown to a user is computed by
 * callers.
 */
package com.quavalio.companynew.bean;

public class MsgNumBean {
	/** 被申请userApply */
	private int toUserApply;
	private int evaluation;
	private int toApply;
	private int toWork;
	private int toSettle;

	public int getToUserApply() {
		return toUserApply;
	}

	public void setToUserApply(int toUserApply) {
		this.toUserApply = toUserApply;
	}

	public int getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(int evaluation) {
		this.evaluation = evaluation;
	}

	public int getToApply() {
		return toApply;
	}

	public void setToApply(int toApply) {
		this.toApply = toApply;
	}

	public int getToWork() {
		return toWork;
	}

	public void setToWork(int toWork) {
		this.toWork = toWork;
	}

	public int getToSettle() {
		return toSettle;
	}

	public void setToSettle(int toSettle) {
		this.toSettle = toSettle;
	}

}
