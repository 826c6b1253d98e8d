package com.quavalio.companynew.bean;

/**
 * A key with a display value (clearing forms, salary time units).
 */
public class MapBean2 {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
