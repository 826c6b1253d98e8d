/*
 * Holds one order that can be invoiced: its ids, product text, price, status and a flag for
 * showing company details. toString lists every field and prints orderStatus through
 * KeyValueEntity's own toString.
 */
package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

import com.quavalio.company.lib.bean.KeyValueEntity;

@Keep
public class InvoiceApplyOrderEntity {

    /**
     * deadline	订单有效期
     * logo	订单logo
     * orderId	订单的ID
     * orderStatus	订单状态
     * params	订单参数
     * productDesc	商品描述
     * productName	商品名称
     * productPrice	商品金额
     * walletId	钱包id
     * whetherShowBussiness	是否显示企业信息
     */
    public String deadline;

    public String logo;

    public long orderId;

    /**
     * The status is a key/value pair rather than a plain code; it prints as null when unset.
     */
    public KeyValueEntity orderStatus;

    public String params;

    public String productDesc;

    public String productName;

    /**
     * Stored as a double, so toString prints a price of 99 as 99.0 rather than with two fixed
     * decimals.
     */
    public double productPrice;

    public int settlementNumber;

    public int walletId;

    public boolean whetherShowBussiness;


    @Override
    public String toString() {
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
