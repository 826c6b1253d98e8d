/*
 * Carries the data of one payment order: order and product details, a status code and text, and
 * the signing fields (nonce, package, partner id, prepay id, sign, timestamp) used to start a
 * payment. Gson's SerializedName maps one JSON key, and every String getter turns null into "" so
 * callers can use the values without null checks. Fields are public as well, so reading them
 * directly skips that null handling.
 */
package com.quavalio.company.pay.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which
 * reflection-based JSON parsing needs to match keys by name. Serializable lets an instance be
 * passed whole in an Intent or Bundle.
 */
@Keep
public class PayEntity implements Serializable {


    public int deadline;
    public String nonceStr;
    public String orderNo;
    /**
     * "package" is a Java keyword and cannot be a field name, so the JSON key "package" is mapped
     * onto packages.
     */
    @SerializedName("package")
    public String packages;
    public String params;
    public String partnerid;
    public String paySign;
    public String prepayid;
    public String productDesc;
    public String productName;
    public String productPrice;
    public int settlementNumber;
    public int status;
    public String statusValue;
    public String timeStamp;
    public String tradeOrder;
    public String type;
    public int tradeOrderId;

    /**
     * The int fields have no null case: when a key is absent from the JSON they stay at Java's
     * default of 0.
     */
    public int getDeadline() {
        return deadline;
    }

    public String getNonceStr() {
        // For example, a response without nonceStr gives "" here, while reading the nonceStr field
        // directly gives null.
        return nonceStr == null ? "" : nonceStr;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public String getPackages() {
        return packages == null ? "" : packages;
    }

    public String getParams() {
        return params == null ? "" : params;
    }

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public String getPaySign() {
        return paySign == null ? "" : paySign;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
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

    public String getTimeStamp() {
        return timeStamp == null ? "" : timeStamp;
    }

    public String getTradeOrder() {
        return tradeOrder == null ? "" : tradeOrder;
    }

    public int getTradeOrderId() {
        return tradeOrderId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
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

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTradeOrder(String tradeOrder) {
        this.tradeOrder = tradeOrder;
    }

    public void setTradeOrderId(int tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
