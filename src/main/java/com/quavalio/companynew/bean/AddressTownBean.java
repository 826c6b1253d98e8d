/*
 * Holds one town entry as plain mutable state: a spell code, an opened flag, a province id, and a
 * town id and name. Each field has a plain getter and setter, with no checks and no derived
 * values.
 */
package com.quavalio.companynew.bean;

/**乡镇*/
public class AddressTownBean {
	/**拼音码*/
	private String spellCode;
	/**是否 选中*/
	private boolean opened;

	/** 省ID */
	private int proviceId;

	/** 乡镇ID */
	private int townId;

	/** 乡镇名称 */
	private String townName;

	public String getSpellCode() {
		return spellCode;
	}

	public void setSpellCode(String spellCode) {
		this.spellCode = spellCode;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public int getProviceId() {
		return proviceId;
	}

	public void setProviceId(int proviceId) {
		this.proviceId = proviceId;
	}

	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	/**
	 * This constructor never sets spellCode, so it stays null until setSpellCode is called.
	 */
	public AddressTownBean(boolean opened, int proviceId, int townId,
			String townName) {
		this.opened = opened;
		this.proviceId = proviceId;
		this.townId = townId;
		this.townName = townName;
	}

	public AddressTownBean() {
	}
	
}
