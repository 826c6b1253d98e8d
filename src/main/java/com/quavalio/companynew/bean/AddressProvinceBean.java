/*
 * Holds a province's id and name from the local address cache, left at 0 and null until set.
 */
package com.quavalio.companynew.bean;

/**
 * A province, as cached in the local database.
 */
public class AddressProvinceBean {
	private int provinceId;
	private String provinceName;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

}
