/*
 * Models one selectable description tag: an id, its text, checked, delete-mode and default flags,
 * and two layout integers for width and side margin. Fields are plain mutable state with no
 * checks. Nothing here relates takeUpWidth to margin, so any layout sum is left to callers.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

public class LongTermTagBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 个人介绍描述ID
	 */
	private long descriptionId;

	/**
	 * 个人介绍描述
	 */
	private String desc = "";

	/**
	 * 是否处于删除模式
	 */
	private boolean inDeleteMode = false;

	/**
	 * The accessors are named isChecked/setChecked and isDefault/setDefault, so bean introspection
	 * sees these properties as checked and default, not isChecked and isDefault.
	 */
	private boolean isChecked = false;
	/**
	 * 是否为默认的固定标签
	 */
	private boolean isDefault;
	/**
	 * 标签所占宽度
	 */
	private int takeUpWidth;
	/**
	 * 标签的左右外边距
	 */
	private int margin;

	public long getDescriptionId() {
		return descriptionId;
	}

	public void setDescriptionId(long descriptionId) {
		this.descriptionId = descriptionId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getTakeUpWidth() {
		return takeUpWidth;
	}

	public void setTakeUpWidth(int takeUpWidth) {
		this.takeUpWidth = takeUpWidth;
	}

	public int getMargin() {
		return margin;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isInDeleteMode() {
		return inDeleteMode;
	}

	public void setInDeleteMode(boolean inDeleteMode) {
		this.inDeleteMode = inDeleteMode;
	}

}
