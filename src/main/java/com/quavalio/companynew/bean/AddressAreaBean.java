/*
 * Holds one area row of the local address cache, with townId linking it to its town; the empty
 * constructor leaves both ids at 0 and the name null until the setters run.
 */
package com.quavalio.companynew.bean;

/**
 * An area (district) of an open town, as cached in the local database.
 */
public class AddressAreaBean {
	private int areaId;
	private int townId;
	private String areaName;

	public AddressAreaBean() {
	}

	public AddressAreaBean(int areaId, int townId, String areaName) {
		this.areaId = areaId;
		this.townId = townId;
		this.areaName = areaName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

}
