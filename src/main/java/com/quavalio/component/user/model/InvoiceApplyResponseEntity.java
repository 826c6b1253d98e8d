/*
 * Wraps the result of an invoice application: the InvoiceApplyEntity and its
 * InvoiceApplyOrderEntity, each null until set.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class InvoiceApplyResponseEntity implements Serializable
{
	/**
	 *"invoiceApply": { },
	 *"order": { }
	 */

	public InvoiceApplyEntity invoiceApply;
	public InvoiceApplyOrderEntity order;

	public InvoiceApplyEntity getInvoiceApply()
	{
		return invoiceApply;
	}

	public InvoiceApplyOrderEntity getOrder()
	{
		return order;
	}

	public void setInvoiceApply(InvoiceApplyEntity invoiceApply)
	{
		this.invoiceApply = invoiceApply;
	}

	public void setOrder(InvoiceApplyOrderEntity order)
	{
		this.order = order;
	}

	@Override
	public String toString()
	{
		// Delegates to both members' toString methods, so the output nests their full field lists
		// or prints null for a missing member.
		return "InvoiceApplyResponseEntity{" +
				"invoiceApply=" + invoiceApply +
				", order=" + order +
				'}';
	}
}
