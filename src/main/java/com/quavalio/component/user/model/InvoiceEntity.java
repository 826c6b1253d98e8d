/*
 * Holds one invoice project record, keeping its amounts both as text and as doubles, along with a
 * checked flag and a status code. The fields are public, with plain accessors and no logic.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class InvoiceEntity implements Serializable
{
	/**
	 * "createTime": "2019-05-13 12:42:38",
	 * 			"dataType": 0,
	 * 			"invoiceProjectId": "286026",
	 * 			"money": "5.6×37",
	 * 			"serviceMoney": "",
	 * 			"title": "XX招聘APP",
	 * 			"typeTitle": "服务费",
	 */
	public String createTime;
	public int dataType;
	public String invoiceProjectId;
	/**
	 * money and serviceMoney are text, and the sample values 5.6×37 and an empty string do not
	 * parse as numbers, so the numeric amounts are kept separately in moneyNum and
	 * serviceMoneyNum.
	 */
	public String money;
	public String serviceMoney;
	public String title;
	public String typeTitle;
	/**
	 * status and checked do not appear in the sample above; checked stays false and status stays 0
	 * until set.
	 */
	public int status;
	public boolean checked;
	/**
	 * Nothing here keeps moneyNum in step with money, or serviceMoneyNum with serviceMoney,
	 * because each is set through its own setter.
	 */
	public double moneyNum;
	public double serviceMoneyNum;

	@Override
	public String toString()
	{
		// Prints all eleven fields in declaration order, with the text fields in quotes.
		return "InvoiceEntity{" +
				"createTime='" + createTime + '\'' +
				", dataType=" + dataType +
				", invoiceProjectId='" + invoiceProjectId + '\'' +
				", money='" + money + '\'' +
				", serviceMoney='" + serviceMoney + '\'' +
				", title='" + title + '\'' +
				", typeTitle='" + typeTitle + '\'' +
				", status=" + status +
				", checked=" + checked +
				", moneyNum=" + moneyNum +
				", serviceMoneyNum=" + serviceMoneyNum +
				'}';
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public int getDataType()
	{
		return dataType;
	}

	public String getInvoiceProjectId()
	{
		return invoiceProjectId;
	}

	public String getMoney()
	{
		return money;
	}

	public double getMoneyNum()
	{
		return moneyNum;
	}

	public String getServiceMoney()
	{
		return serviceMoney;
	}

	public double getServiceMoneyNum()
	{
		return serviceMoneyNum;
	}

	public int getStatus()
	{
		return status;
	}

	public String getTitle()
	{
		return title;
	}

	public String getTypeTitle()
	{
		return typeTitle;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public void setDataType(int dataType)
	{
		this.dataType = dataType;
	}

	public void setInvoiceProjectId(String invoiceProjectId)
	{
		this.invoiceProjectId = invoiceProjectId;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public void setMoneyNum(double moneyNum)
	{
		this.moneyNum = moneyNum;
	}

	public void setServiceMoney(String serviceMoney)
	{
		this.serviceMoney = serviceMoney;
	}

	public void setServiceMoneyNum(double serviceMoneyNum)
	{
		this.serviceMoneyNum = serviceMoneyNum;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTypeTitle(String typeTitle)
	{
		this.typeTitle = typeTitle;
	}
}
