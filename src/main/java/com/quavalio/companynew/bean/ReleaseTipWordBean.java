/*
 * Holds the hint data for one input field: a default tip, a default word, the field name it
 * applies to, and a smart word with its integer id. All fields are mutable through plain getters
 * and setters. Strings start null and smartWordId starts 0.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

public class ReleaseTipWordBean implements Serializable {

	/**
	 * Version 1 is pinned, so copies serialized earlier stay readable only as long as this value
	 * is kept.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 默认输入文字
	 */
	private String defaultTip;

	/**
	 * 默认断定文字
	 */
	private String defaultWord;

	/**
	 * 变量名
	 */
	private String fieldName;

	/**
	 * 智能断定文字
	 */
	private String smartWord;

	/**
	 * 智能断定ID
	 */
	private int smartWordId;

	public String getDefaultTip() {
		return defaultTip;
	}

	public void setDefaultTip(String defaultTip) {
		this.defaultTip = defaultTip;
	}

	public String getDefaultWord() {
		return defaultWord;
	}

	public void setDefaultWord(String defaultWord) {
		this.defaultWord = defaultWord;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getSmartWord() {
		return smartWord;
	}

	public void setSmartWord(String smartWord) {
		this.smartWord = smartWord;
	}

	public int getSmartWordId() {
		return smartWordId;
	}

	public void setSmartWordId(int smartWordId) {
		this.smartWordId = smartWordId;
	}

}
