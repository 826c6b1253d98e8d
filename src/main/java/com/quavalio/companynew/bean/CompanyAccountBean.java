/*
 * Holds one store of the company, its id, name, address and coordinates, filled through plain
 * setters; Serializable, so a store or AccountsMode's list of them can go into an extra.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * A store (account) of the company, with its place on the map.
 */
public class CompanyAccountBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String companyAccountId;
	private String companyName;
	private String address;
	/**
	 * Both coordinates start at 0.0, itself a real map point, so by value alone an unset place
	 * looks like a set one.
	 */
	private double latitude;
	private double longitude;

	public String getCompanyAccountId() {
		return companyAccountId;
	}

	public void setCompanyAccountId(String companyAccountId) {
		this.companyAccountId = companyAccountId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
