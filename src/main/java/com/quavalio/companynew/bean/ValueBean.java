package com.quavalio.companynew.bean;

/**
 * One typed extra of a server-given jump: key, type (int, double, long, boolean or string) and value.
 */
public class ValueBean {
	private String key;
	private String type;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
