/*
 * Bundles the starting data for an invoice application: the invoice type choices, an
 * InvoiceAddressEntity and an InvoiceInfoEntity, each null until set.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class InvoiceApplyInitEntity implements Serializable
{
	/**
	 * invoiceType : [{"id":0,"name":"普票"},{"id":1,"name":"专票"}]
	 */

	public List<KeyValueEntity> invoiceType;
	public InvoiceAddressEntity invoiceAddress;
	public InvoiceInfoEntity invoice;

	/**
	 * The sample above lists two choices, with ids 0 and 1. The setter keeps the list reference as
	 * given and does not copy it.
	 */
	public List<KeyValueEntity> getInvoiceType()
	{
		return invoiceType;
	}

	public void setInvoiceType(List<KeyValueEntity> invoiceType)
	{
		this.invoiceType = invoiceType;
	}

	public InvoiceAddressEntity getInvoiceAddress()
	{
		return invoiceAddress;
	}

	public void setInvoiceAddress(InvoiceAddressEntity invoiceAddress)
	{
		this.invoiceAddress = invoiceAddress;
	}

	public InvoiceInfoEntity getInvoice()
	{
		return invoice;
	}

	public void setInvoice(InvoiceInfoEntity invoice)
	{
		this.invoice = invoice;
	}

	@Override
	public String toString()
	{
		// The concatenation calls each member's own toString, including the toString of every list
		// element, and prints null for any member that was never set.
		return "InvoiceApplyInitEntity{" +
				"invoiceType=" + invoiceType +
				", invoiceAddress=" + invoiceAddress +
				", invoice=" + invoice +
				'}';
	}
}
