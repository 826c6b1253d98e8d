/*
 * Describes one package purchase order, with product text, settlement and price strings, status,
 * deadline and the trade order id used to start payment. Unlike CardQtPayBean, every getter
 * returns its field unchanged. Any unset String reads back as null and must be checked by callers,
 * and numeric fields read 0.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 *
 * <pre>
 *     desc   :机构的套餐
 * </pre>
 */

public class ComboOrderBean implements Serializable{

    public String buyCombos; //购买的次数文案
    public long deadline; //截止时间
    public String introduction;//说明
    public String orderNo; //订单号

    public String params; //解析参数
    public String productDesc; //商品描述
    public String productName; //商品名称
    public String productPrice;
    /**
     * A String here, while CardQtPayBean keeps settlementNumber as an int, so values cannot be
     * copied across without conversion.
     */
    public String settlementNumber; //结算次数

    public int status; //状态
    public String statusValue; //状态值
    /**
     * A long, wider than the int tradeOrderId in CardQtPayBean.
     */
    public long tradeOrderId; //拉起支付-orderid
    public boolean isDiscount; // 是否需要添加优惠标签

    public String getBuyCombos() {
        return buyCombos;
    }

    public void setBuyCombos(String buyCombos) {
        this.buyCombos = buyCombos;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getSettlementNumber() {
        return settlementNumber;
    }

    public void setSettlementNumber(String settlementNumber) {
        this.settlementNumber = settlementNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public long getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(long tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    /**
     * The accessors are isDiscount and setDiscount, so JavaBeans introspection names the property
     * discount, while the public field is named isDiscount.
     */
    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }
}
