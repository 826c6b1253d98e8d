/*
 * Holds one record entry of a sign-up sheet: its type as display text, a remark and the creation
 * time, all strings kept as sent with no parsing.
 */
package com.quavalio.companynew.bean;

/**
 * One entry of a sign-up sheet's record.
 */
public class RecodeBean {
	private String recordTypeValue;
	private String remark;
	private String createTime;

	public String getRecordTypeValue() {
		return recordTypeValue;
	}

	public void setRecordTypeValue(String recordTypeValue) {
		this.recordTypeValue = recordTypeValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
