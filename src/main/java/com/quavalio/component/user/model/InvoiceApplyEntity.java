/*
 * Holds an invoice application form as plain data: company and tax details, amounts, invoice type,
 * and a mailing address built from the same province, town and area pairs used by
 * InvoiceAddressEntity. It has public fields with getters and setters plus a toString, and keeps
 * no invariants between fields.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * description:发票申请 发票实体类
 */
public class InvoiceApplyEntity implements Serializable
{
	/**
	 * address : 单位地址
	 * areaId : 区域id
	 * areaName : 区域名称
	 * id : 发票id
	 * mobile : 联系电话
	 * money : money
	 * title : 单位名称
	 * openAccount : 开户行
	 * openBank : 开户行账号
	 * projectSize : 项目数
	 * rate : 服务费率
	 * registerAddress : 注册地址
	 * registerMobile : 注册电话
	 * serviceMoney : 服务费
	 * taxNumber : 税号
	 * remark : 备注
	 * type : 发票服务
	 * zipCode :
	 * provinceId / townId / areaId : 国省市区选择
	 */

	public String address;
	/**
	 * id is a String, unlike the int and long ids in the neighbouring models, and it defaults to
	 * null rather than 0.
	 */
	public String id;
	public String mobile;
	/**
	 * money and serviceMoney are doubles while rate is a String. No method here derives
	 * serviceMoney from money and rate, so each field holds exactly what was set.
	 */
	public double money;
	/**
	 * name does not appear in the field list above; according to that list, title holds the
	 * company name.
	 */
	public String name;
	public String title;
	public String openAccount;
	public String openBank;
	public int projectSize;
	public String rate;
	public String registerAddress;
	public String registerMobile;
	public double serviceMoney;
	public String taxNumber;
	public String remark;
	/**
	 * type is an int that defaults to 0, so an unset instance already holds type 0, and the list
	 * above gives no values for it.
	 */
	public int type;
	public String zipCode;
	/**
	 * areaId, provinceId and townId default to 0 and their names to null. Each id and its name
	 * have separate setters, and nothing keeps them in step.
	 */
	public int areaId;
	public String areaName;
	public int provinceId;
	public String provinceName;
	public int townId;
	public String townName;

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

	public String getId()
	{
		return id;
	}

	public String getMobile()
	{
		return mobile;
	}

	public double getMoney()
	{
		return money;
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return title;
	}

	public String getOpenAccount()
	{
		return openAccount;
	}

	public String getOpenBank()
	{
		return openBank;
	}

	public int getProjectSize()
	{
		return projectSize;
	}

	public String getRate()
	{
		return rate;
	}

	public String getRegisterAddress()
	{
		return registerAddress;
	}

	public String getRegisterMobile()
	{
		return registerMobile;
	}

	public double getServiceMoney()
	{
		return serviceMoney;
	}

	public String getTaxNumber()
	{
		return taxNumber;
	}

	public String getRemark()
	{
		return remark;
	}

	public int getType()
	{
		return type;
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

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setOpenAccount(String openAccount)
	{
		this.openAccount = openAccount;
	}

	public void setOpenBank(String openBank)
	{
		this.openBank = openBank;
	}

	public void setProjectSize(int projectSize)
	{
		this.projectSize = projectSize;
	}

	public void setRate(String rate)
	{
		this.rate = rate;
	}

	public void setRegisterAddress(String registerAddress)
	{
		this.registerAddress = registerAddress;
	}

	public void setRegisterMobile(String registerMobile)
	{
		this.registerMobile = registerMobile;
	}

	public void setServiceMoney(double serviceMoney)
	{
		this.serviceMoney = serviceMoney;
	}

	public void setTaxNumber(String taxNumber)
	{
		this.taxNumber = taxNumber;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}

	/**
	 * The province and town accessors come after setZipCode rather than with the other getters and
	 * setters, but they follow the same plain get and set pattern.
	 */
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

	@Override
	public String toString()
	{
		// Lists all 23 fields, ending with the town and province pairs. The money values print
		// with default double formatting, so 12.5 prints as 12.5 and 100 prints as 100.0.
		return "InvoiceApplyEntity{" +
				"address='" + address + '\'' +
				", id='" + id + '\'' +
				", mobile='" + mobile + '\'' +
				", money=" + money +
				", name='" + name + '\'' +
				", openAccount='" + openAccount + '\'' +
				", openBank='" + openBank + '\'' +
				", projectSize=" + projectSize +
				", rate='" + rate + '\'' +
				", registerAddress='" + registerAddress + '\'' +
				", registerMobile='" + registerMobile + '\'' +
				", serviceMoney=" + serviceMoney +
				", taxNumber='" + taxNumber + '\'' +
				", remark='" + remark + '\'' +
				", title='" + title + '\'' +
				", type=" + type +
				", zipCode='" + zipCode + '\'' +
				", areaId=" + areaId +
				", areaName='" + areaName + '\'' +
				", townId=" + townId +
				", townName='" + townName + '\'' +
				", provinceId=" + provinceId +
				", provinceName='" + provinceName + '\'' +
				'}';
	}
}
