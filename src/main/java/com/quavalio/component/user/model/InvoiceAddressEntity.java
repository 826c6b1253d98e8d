/*
 * Holds the mailing address for an invoice as plain data, with accessors and a toString that lists
 * all eleven fields in declaration order.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class InvoiceAddressEntity implements Serializable
{
	public String address;
	/**
	 * The region is stored as three id and name pairs: province, town and area. Each id and each
	 * name is set separately, so nothing here keeps a name matching its id.
	 */
	public int areaId;
	public String areaName;
	/**
	 * invoiceAddressId is an int that defaults to 0, which is what a new, unset instance carries.
	 */
	public int invoiceAddressId;
	public String mobile;
	public String name;
	public int provinceId;
	public String provinceName;
	public int townId;
	public String townName;
	/**
	 * zipCode is a String rather than a number, so leading zeros are kept.
	 */
	public String zipCode;

	public String getAddress()
	{
		return address;
	}

	public int getAreaId()
	{
		return areaId;
	}

	public String getAreaName()
	{
		return areaName;
	}

	public int getInvoiceAddressId()
	{
		return invoiceAddressId;
	}

	public String getMobile()
	{
		return mobile;
	}

	public String getName()
	{
		return name;
	}

	public int getProvinceId()
	{
		return provinceId;
	}

	public String getProvinceName()
	{
		return provinceName;
	}

	public int getTownId()
	{
		return townId;
	}

	public String getTownName()
	{
		return townName;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setAreaId(int areaId)
	{
		this.areaId = areaId;
	}

	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}

	public void setInvoiceAddressId(int invoiceAddressId)
	{
		this.invoiceAddressId = invoiceAddressId;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setProvinceId(int provinceId)
	{
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName)
	{
		this.provinceName = provinceName;
	}

	public void setTownId(int townId)
	{
		this.townId = townId;
	}

	public void setTownName(String townName)
	{
		this.townName = townName;
	}

	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}

	@Override
	public String toString()
	{
		// The output includes both the numeric ids and the names, so it shows directly whether
		// each pair agrees.
		return "InvoiceAddressEntity{" +
				"address='" + address + '\'' +
				", areaId=" + areaId +
				", areaName='" + areaName + '\'' +
				", invoiceAddressId=" + invoiceAddressId +
				", mobile='" + mobile + '\'' +
				", name='" + name + '\'' +
				", provinceId=" + provinceId +
				", provinceName='" + provinceName + '\'' +
				", townId=" + townId +
				", townName='" + townName + '\'' +
				", zipCode='" + zipCode + '\'' +
				'}';
	}
}
