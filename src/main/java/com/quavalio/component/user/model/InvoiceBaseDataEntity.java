/*
 * Holds eight Strings used around invoicing: a business manager's name, contact and mail, a head
 * image URL, a service protocol URL, current and past notices, and a service money title. There is
 * no logic beyond the accessors and toString.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class InvoiceBaseDataEntity implements Serializable
{
	public String businessContact;
	/**
	 * The two URL fields are plain Strings, so nothing here checks that they are well formed.
	 */
	public String businessHeadUrl;
	public String businessMail;
	public String businessManager;
	public String electronicServiceProtocolUrl;
	/**
	 * notice and noticeHistory are separate Strings, and setting one never changes the other.
	 */
	public String notice;
	public String noticeHistory;
	public String serviceMoneyTitle;

	public String getBusinessContact()
	{
		return businessContact;
	}

	public String getBusinessHeadUrl()
	{
		return businessHeadUrl;
	}

	public String getBusinessMail()
	{
		return businessMail;
	}

	public String getBusinessManager()
	{
		return businessManager;
	}

	public String getElectronicServiceProtocolUrl()
	{
		return electronicServiceProtocolUrl;
	}

	public String getNotice()
	{
		return notice;
	}

	public String getNoticeHistory()
	{
		return noticeHistory;
	}

	public String getServiceMoneyTitle()
	{
		return serviceMoneyTitle;
	}

	public void setBusinessContact(String businessContact)
	{
		this.businessContact = businessContact;
	}

	public void setBusinessHeadUrl(String businessHeadUrl)
	{
		this.businessHeadUrl = businessHeadUrl;
	}

	public void setBusinessMail(String businessMail)
	{
		this.businessMail = businessMail;
	}

	public void setBusinessManager(String businessManager)
	{
		this.businessManager = businessManager;
	}

	public void setElectronicServiceProtocolUrl(String electronicServiceProtocolUrl)
	{
		this.electronicServiceProtocolUrl = electronicServiceProtocolUrl;
	}

	public void setNotice(String notice)
	{
		this.notice = notice;
	}

	public void setNoticeHistory(String noticeHistory)
	{
		this.noticeHistory = noticeHistory;
	}

	public void setServiceMoneyTitle(String serviceMoneyTitle)
	{
		this.serviceMoneyTitle = serviceMoneyTitle;
	}

	@Override
	public String toString()
	{
		// Starts with serviceMoneyTitle and then the manager fields, which is not declaration
		// order, so match the output to fields by the printed names.
		return "InvoiceBaseDataEntity{" +
				"serviceMoneyTitle='" + serviceMoneyTitle + '\'' +
				", businessManager='" + businessManager + '\'' +
				", businessMail='" + businessMail + '\'' +
				", businessContact='" + businessContact + '\'' +
				", businessHeadUrl='" + businessHeadUrl + '\'' +
				", electronicServiceProtocolUrl='" + electronicServiceProtocolUrl + '\'' +
				", notice='" + notice + '\'' +
				", noticeHistory='" + noticeHistory + '\'' +
				'}';
	}
}
