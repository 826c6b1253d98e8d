/*
 * Holds one bill row for a list, with public fields, plain accessors and a toString. The amount,
 * month and time stay as Strings exactly as given, so sorting or grouping by month compares text,
 * not dates, and any sum needs parsing.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * 钱伴账单--列表账单item
 */
public class QtpayBillEntity implements Serializable   {
    /**
     * 账单Id
     */
    public long billId;
    /**
     * 账单图标
     */
    public String billLogo;
    /**
     * 账单金额
     */
    public String billMoney;
    /**
     * 账单月份
     */
    public String billMonth;
    /**
     * 账单时间
     */
    public String billTime;

    /**
     * 账单标题
     */
    public String title;
    /**
     * 账单类型
     */
    public int dataType;

    /**
     * The int dataType below defaults to 0, so a row whose type was never set reads as type 0.
     */
    public long getBillId() {
        return billId;
    }

    public String getBillLogo() {
        return billLogo;
    }

    public String getBillMoney() {
        return billMoney;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public String getBillTime() {
        return billTime;
    }

    public int getDataType() {
        return dataType;
    }

    public String getTitle() {
        return title;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public void setBillLogo(String billLogo) {
        this.billLogo = billLogo;
    }

    public void setBillMoney(String billMoney) {
        this.billMoney = billMoney;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Text fields print quoted and numbers bare, for example billId=7, billMoney='12.50',
     * dataType=1; a null logo prints as billLogo='null'.
     */
    @Override
    public String toString() {
        return "QtpayBillEntity{" +
                "billId=" + billId +
                ", billLogo='" + billLogo + '\'' +
                ", billMoney='" + billMoney + '\'' +
                ", billMonth='" + billMonth + '\'' +
                ", billTime='" + billTime + '\'' +
                ", title='" + title + '\'' +
                ", dataType=" + dataType +
                '}';
    }
}
