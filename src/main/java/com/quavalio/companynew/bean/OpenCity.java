/*
 * Groups a town's name, province id and town id with its list of AddressAreaBean areas. The
 * no-argument and three-argument constructors keep the empty ArrayList from the field initializer.
 * The four-argument constructor replaces it with the caller's list, which may be null.
 */
package com.quavalio.companynew.bean;

import java.util.ArrayList;
import java.util.List;

public class OpenCity {
	/** 地区 */
	private List<AddressAreaBean> areaVOs = new ArrayList<>();
	private String townName;
	private int proviceId;
	private int townId;

	public OpenCity() {
	}

	public OpenCity(String townName, int proviceId, int townId) {
		this.townName = townName;
		this.proviceId = proviceId;
		this.townId = townId;
	}

	public OpenCity(String townName, int proviceId, int townId,
			List<AddressAreaBean> areaVOs) {
		this.townName = townName;
		this.proviceId = proviceId;
		this.townId = townId;
		// The list is stored by reference, so later changes made by the caller show through
		// getAreaVOs, and the reverse.
		this.areaVOs = areaVOs;
	}

	public List<AddressAreaBean> getAreaVOs() {
		return areaVOs;
	}

	public void setAreaVOs(List<AddressAreaBean> areaVOs) {
		this.areaVOs = areaVOs;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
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
	
}
