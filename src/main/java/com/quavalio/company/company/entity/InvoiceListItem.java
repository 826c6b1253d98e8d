/*
 * Represents one row in an invoice list. Each amount appears twice, as a display string (money,
 * serviceMoney) and as a double (moneyNum, serviceMoneyNum), and nothing here keeps the two in
 * step; checked holds whether the row is selected.
 */
package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

@Keep
public class InvoiceListItem {

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 数据的类型
     * 列表类型
     */
    public int dataType;

    /**
     * 申请的ID
     */
    public String invoiceProjectId;


    /**
     * 打款的总费用
     */
    public String money;

    /**
     * 服务费的总费用
     */
    public String serviceMoney;

    /**
     * 数据的列表title
     */
    public String title;

    /**
     * 发票的简单介绍
     */
    public String typeTitle;


    /**
     * 状态
     */
    public int status;


    /**
     * 选中状态
     */
    public boolean checked;


    /**
     * money
     */
    public double moneyNum;


    /**
     * serviceMoney
     */
    public double serviceMoneyNum;


    @Override
    public String toString() {
        // The printed label is InvoiceEntity rather than the class name, so log searches must use
        // that prefix.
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
}
