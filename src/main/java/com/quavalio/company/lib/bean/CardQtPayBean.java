/*
 * Describes one payment order: order number, product text, price, settlement amount, status and
 * the trade order id. Each String getter returns "" instead of null, so callers can display or
 * concatenate without null checks. Setters store whatever they receive, including null. Int fields
 * read 0 when never set.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class CardQtPayBean implements Serializable{

    public int deadline; //过期时间
    public String orderNo; //订单号
    public String params; //解析参数
    public String productDesc; //产品描述
    public String productName; //产品名称
    /**
     * Kept as text, while settlementNumber is an int, so moving between the two amounts needs
     * parsing or formatting.
     */
    public String productPrice; //产品金额
    public int settlementNumber; //金钻金额
    public int status; //状态 0-为支付、1-完成支付、2-已取消
    public String statusValue; //状态名称
    /**
     * An int, so ids above Integer.MAX_VALUE cannot be held here, unlike ComboOrderBean, which
     * keeps its trade order id as a long.
     */
    public int tradeOrderId; //支付order id

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    /**
     * The substitution happens only on read; the field stays null, so code reading orderNo
     * directly still sees null.
     */
    public String getOrderNo() {
        if (null == orderNo){
            return "";
        }
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParams() {
        if (null == params){
            return "";
        }
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getProductDesc() {
        if (null == productDesc){
            return "";
        }
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        if (null == productName){
            return "";
        }
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        if (null == productPrice){
            return "";
        }
        return productPrice;
    }

    public void setProductPrice(String productpPrice) {
        this.productPrice = productpPrice;
    }

    public int getSettlementNumber() {
        return settlementNumber;
    }

    public void setSettlementNumber(int settlementNumber) {
        this.settlementNumber = settlementNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusValue() {
        if (null == statusValue){
            return "";
        }
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public int getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(int tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }
}
