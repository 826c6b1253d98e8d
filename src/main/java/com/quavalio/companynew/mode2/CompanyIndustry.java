package com.quavalio.companynew.mode2;

/**
 * An industry a company can pick: its key and Chinese name.
 */
public class CompanyIndustry {
	private String key;
	private String chinese;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getChinese() {
		return chinese;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

}
