/*
 * Holds one applicant row: the application id and the user's fields as received, plus two flags,
 * with plain accessors and no checks.
 */
package com.quavalio.companynew.mode2;

/**
 * A student who can be notified about a job, and whether the company picked them.
 */
public class NotifiStuMode {
	/**
	 * 0 until set, like any long field.
	 */
	private long applyId;
	private String userUuid;
	private String name;
	private String mobile;
	private String userLogo;
	/**
	 * Both flags start false and are independent of each other, so a row may be notified,
	 * selected, both or neither.
	 */
	private boolean notified;
	private boolean select;

	public long getApplyId() {
		return applyId;
	}

	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public boolean isNotified() {
		return notified;
	}

	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
