package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * A key with its Chinese text, as the server sends enums (salary unit, clearing form, industry).
 */
public class MapBean implements Serializable {
	private static final long serialVersionUID = 1L;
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
