/*
 * Carries what a registration returns as three strings with plain accessors: a session token and a
 * chat account name and password, each stored as given and null until its setter runs.
 */
package com.quavalio.companynew.mode2;

/**
 * What a registration returns: the session token and the IM account.
 */
public class RegisterMode {
	private String token;
	private String huanxinAccount;
	private String huanxinPassword;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHuanxinAccount() {
		return huanxinAccount;
	}

	public void setHuanxinAccount(String huanxinAccount) {
		this.huanxinAccount = huanxinAccount;
	}

	public String getHuanxinPassword() {
		return huanxinPassword;
	}

	public void setHuanxinPassword(String huanxinPassword) {
		this.huanxinPassword = huanxinPassword;
	}

}
