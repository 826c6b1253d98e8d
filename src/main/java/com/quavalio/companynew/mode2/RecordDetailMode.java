/*
 * One bill row as plain properties: a numeric id and eight text fields, with the time split into
 * month, date and time strings. It is Serializable, so an instance can travel through Java
 * serialization, for example as a Serializable extra; its fields are long and String, both
 * serializable.
 */
package com.quavalio.companynew.mode2;

import java.io.Serializable;

/**
 * One wallet bill of the bill list.
 */
public class RecordDetailMode implements Serializable {
	/**
	 * Fixed version id; changing it, or changing the fields incompatibly, makes previously
	 * serialized forms fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only numeric field; 0 until set.
	 */
	private long billId;
	private String billType;
	private String billMonth;
	private String billDate;
	private String billTime;
	private String billLogo;
	/**
	 * Amount and status are display text, not a number or code.
	 */
	private String billMoney;
	private String billStatusStr;
	private String desc;

	public long getBillId() {
		return billId;
	}

	public void setBillId(long billId) {
		this.billId = billId;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getBillTime() {
		return billTime;
	}

	public void setBillTime(String billTime) {
		this.billTime = billTime;
	}

	public String getBillLogo() {
		return billLogo;
	}

	public void setBillLogo(String billLogo) {
		this.billLogo = billLogo;
	}

	public String getBillMoney() {
		return billMoney;
	}

	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}

	public String getBillStatusStr() {
		return billStatusStr;
	}

	public void setBillStatusStr(String billStatusStr) {
		this.billStatusStr = billStatusStr;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
