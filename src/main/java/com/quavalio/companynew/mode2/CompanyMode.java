/*
 * Holds the company fields returned after a change of principal, a subset of CompanyBean's: name,
 * logo, mobile, address and chargerName, with no ids.
 */
package com.quavalio.companynew.mode2;

import java.io.Serializable;

/**
 * The company after a change of its principal.
 */
public class CompanyMode implements Serializable {
	/**
	 * A fixed serialVersionUID keeps a serialized instance readable while the fields stay the
	 * same, as when it travels in an Intent or Bundle extra.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String logo;
	private String mobile;
	private String address;
	private String chargerName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getChargerName() {
		return chargerName;
	}

	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}

}
