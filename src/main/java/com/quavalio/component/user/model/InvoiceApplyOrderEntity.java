/*
 * Describes the order that an invoice application refers to, as plain data with accessors and a
 * toString that follows declaration order.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;

/**
 * description:发票申请 订单实体类
 */
public class InvoiceApplyOrderEntity implements Serializable
{
	/**
	 * deadline : 订单截止时间
	 * logo : logo
	 * orderId : 订单id
	 * orderStatus : {"name": 状态名称, "value": 状态值}
	 * params : 订单Params
	 * productDesc : 订单简述
	 * productName : 订单详情
	 * productPrice : 订单金额
	 * settlementNumber :
	 * walletId : 密钥id
	 * whetherShowBussiness : 是否展示客户经理，true：展示，false:不展示
	 */
	public String deadline;
	public String logo;
	/**
	 * orderId is a long while walletId and settlementNumber are ints, and all three default to 0
	 * until set.
	 */
	public long orderId;
	/**
	 * orderStatus reuses KeyValueEntity to carry a status name and value together, as the list
	 * above shows, and it is null until set.
	 */
	public KeyValueEntity orderStatus;
	/**
	 * params is kept as one opaque String, and this class never parses it.
	 */
	public String params;
	public String productDesc;
	public String productName;
	/**
	 * productPrice is a double, so a price of 100 prints as 100.0 in toString.
	 */
	public double productPrice;
	public int settlementNumber;
	public int walletId;
	/**
	 * whetherShowBussiness is read through isWhetherShowBussiness, the boolean is form of getter,
	 * and it defaults to false.
	 */
	public boolean whetherShowBussiness;

	public String getDeadline()
	{
		return deadline;
	}

	public String getLogo()
	{
		return logo;
	}

	public long getOrderId()
	{
		return orderId;
	}

	public KeyValueEntity getOrderStatus()
	{
		return orderStatus;
	}

	public String getParams()
	{
		return params;
	}

	public String getProductDesc()
	{
		return productDesc;
	}

	public String getProductName()
	{
		return productName;
	}

	public double getProductPrice()
	{
		return productPrice;
	}

	public int getSettlementNumber()
	{
		return settlementNumber;
	}

	public int getWalletId()
	{
		return walletId;
	}

	public boolean isWhetherShowBussiness()
	{
		return whetherShowBussiness;
	}

	public void setDeadline(String deadline)
	{
		this.deadline = deadline;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public void setOrderId(long orderId)
	{
		this.orderId = orderId;
	}

	public void setOrderStatus(KeyValueEntity orderStatus)
	{
		this.orderStatus = orderStatus;
	}

	public void setParams(String params)
	{
		this.params = params;
	}

	public void setProductDesc(String productDesc)
	{
		this.productDesc = productDesc;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public void setProductPrice(double productPrice)
	{
		this.productPrice = productPrice;
	}

	public void setSettlementNumber(int settlementNumber)
	{
		this.settlementNumber = settlementNumber;
	}

	public void setWalletId(int walletId)
	{
		this.walletId = walletId;
	}

	public void setWhetherShowBussiness(boolean whetherShowBussiness)
	{
		this.whetherShowBussiness = whetherShowBussiness;
	}

	@Override
	public String toString()
	{
		// orderStatus prints through KeyValueEntity's own toString, or as null when unset, while
		// the String fields appear in quotes.
		return "InvoiceApplyOrderEntity{" +
				"deadline='" + deadline + '\'' +
				", logo='" + logo + '\'' +
				", orderId=" + orderId +
				", orderStatus=" + orderStatus +
				", params='" + params + '\'' +
				", productDesc='" + productDesc + '\'' +
				", productName='" + productName + '\'' +
				", productPrice=" + productPrice +
				", settlementNumber=" + settlementNumber +
				", walletId=" + walletId +
				", whetherShowBussiness=" + whetherShowBussiness +
				'}';
	}
}
