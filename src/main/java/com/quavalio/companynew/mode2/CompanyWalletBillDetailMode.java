/*
 * Carries one wallet bill's detail as eight text properties, each with a plain getter and setter
 * that store and return the value unchanged, with no checks or conversion. Money, status and time
 * are all strings, so any parsing or formatting falls to the code that reads them.
 */
package com.quavalio.companynew.mode2;

/**
 * The detail of a wallet bill.
 */
public class CompanyWalletBillDetailMode {
	private String serialNo;
	/**
	 * Text, not a number; a caller that needs arithmetic must parse it, for example with
	 * BaseUtils.tryPaseDouble, which gives 0 on bad input.
	 */
	private String billMoney;
	private String billStatus;
	private String billInfo;
	private String createTime;
	private String payWagesInfo;
	private String userName;
	private String userLogo;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getBillMoney() {
		return billMoney;
	}

	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}

	public String getBillInfo() {
		return billInfo;
	}

	public void setBillInfo(String billInfo) {
		this.billInfo = billInfo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayWagesInfo() {
		return payWagesInfo;
	}

	public void setPayWagesInfo(String payWagesInfo) {
		this.payWagesInfo = payWagesInfo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

}
