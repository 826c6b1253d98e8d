/*
 * Holds the fields of a created package-purchase order as a Serializable bean with getters and
 * setters. String getters turn null into an empty string, so callers can show or compare them
 * without a null check, while int fields read 0 until set.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * 创建购买套餐订单实体类
 */
public class BuyComboEntity implements Serializable {

    public int deadline;
    public String orderNo;
    /**
     * Kept as one opaque String; nothing here parses it.
     */
    public String params;

    public String productDesc;
    public String productName;
    /**
     * The price is text, not a number, so no arithmetic or rounding happens in this class.
     */
    public String productPrice;
    public int settlementNumber;
    public int status;
    public String statusValue;
    public int tradeOrderId;


    public int getDeadline() {
        return deadline;
    }

    /**
     * Example: if orderNo was never set, or was set to null, this returns "", but the field itself
     * stays null.
     */
    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public String getParams() {
        return params == null ? "" : params;
    }

    public String getProductDesc() {
        return productDesc == null ? "" : productDesc;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public String getProductPrice() {
        return productPrice == null ? "" : productPrice;
    }

    public int getSettlementNumber() {
        return settlementNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusValue() {
        return statusValue == null ? "" : statusValue;
    }

    public int getTradeOrderId() {
        return tradeOrderId;
    }

    /**
     * Setters store the value as given, with no range or null checks.
     */
    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setSettlementNumber(int settlementNumber) {
        this.settlementNumber = settlementNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public void setTradeOrderId(int tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }
}
