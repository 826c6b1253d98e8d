/*
 * Describes one order with product, price, account and status details, identified by two values: a
 * numeric orderId and a string tradeOrderId. getOrderId and getTradeOrderId each reduce these to
 * one long, but they give the two sources opposite priority. Parse failures fall back to another
 * value instead of throwing. toString emits fastjson JSON with both raw ids restored, so the JSON
 * can be read back into an OrderBean.
 */
package com.quavalio.company.lib.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderBean implements Serializable {
    public String accountName;
    public String createTime;
    public long deadline;
    public String logo;
    public long orderId;
    public MapBean orderStatus;
    public String params;
    public String productDesc;
    public String productName;
    public String productPrice;
    public String salesDesc;
    public String settlementNumber;
    public String tradeOrderId;
    public boolean isDiscount;
    public String walletId;

    public String getAccountName() {
        return this.accountName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public long getDeadline() {
        return this.deadline;
    }

    public String getLogo() {
        return this.logo;
    }

    /**
     * Prefers tradeOrderId when it parses to a positive number, otherwise falls back to orderId.
     * With tradeOrderId "12345" and orderId 7 it returns 12345. With "abc" the exception is caught
     * and printed, and it returns 7. With "-5", empty text or null it also returns 7.
     */
    public long getOrderId() {
        long parsedId = 0;
        if (!TextUtils.isEmpty(this.tradeOrderId)) {
            try {
                parsedId = Long.parseLong(this.tradeOrderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parsedId > 0 ? parsedId : this.orderId;
    }

    public MapBean getOrderStatus() {
        return this.orderStatus;
    }

    public String getParams() {
        return this.params;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductPrice() {
        return this.productPrice;
    }

    public String getSalesDesc() {
        return this.salesDesc;
    }

    public String getSettlementNumber() {
        return this.settlementNumber;
    }

    /**
     * Checks the other way round: a positive orderId wins, so orderId 7 with tradeOrderId "12345"
     * returns 7. Only when orderId is 0 or below is tradeOrderId parsed. Null, empty or unparsable
     * text gives 0; otherwise the parsed value is returned, even if negative.
     */
    public long getTradeOrderId() {
        if (this.orderId > 0) {
            return this.orderId;
        }
        if (TextUtils.isEmpty(this.tradeOrderId)) {
            return 0l;
        }
        long fallback = 0;
        try {
            return Long.parseLong(this.tradeOrderId);
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    public String getWalletId() {
        return this.walletId;
    }

    public boolean isDiscount() {
        return this.isDiscount;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(MapBean mapBean) {
        this.orderStatus = mapBean;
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

    public void setSalesDesc(String salesDesc) {
        this.salesDesc = salesDesc;
    }

    public void setSettlementNumber(String settlementNumber) {
        this.settlementNumber = settlementNumber;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    /** Its JSON: callers of a typed RESTResult<OrderBean> read it back with toObject(getData().toString(), OrderBean.class). */
    @Override
    public String toString() {
        // fastjson builds the map through the getters, so orderId and tradeOrderId would hold the
        // derived values from getOrderId and getTradeOrderId. The two puts overwrite them with the
        // raw fields, so reading the JSON back restores exactly what was stored.
        com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(this);
        json.put("orderId", this.orderId);
        json.put("tradeOrderId", this.tradeOrderId);
        return json.toJSONString();
    }
}
