/*
 * Holds wallet data: the balance and a notice as strings, and whether a payment password is set,
 * which is false until set.
 */
package com.quavalio.companynew.mode2;

public class CompanyWalletMode {
	private String balance;
	private String notice;
	private boolean passwordSetted;
	public boolean isPasswordSetted() {
		return passwordSetted;
	}
	public void setPasswordSetted(boolean passwordSetted) {
		this.passwordSetted = passwordSetted;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	
}
