/*
 * Holds a third-party payment order: the signed order data in object, plus the order id and trade
 * number. getTradeNo returns "" when tradeNo is null, while getObject can return null.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class CardThirdPayBean implements Serializable{

    public OrderInfoBean object; //签名数据实体

    public int orderId; //第三方order Id
    public String tradeNo; //订单号

    public OrderInfoBean getObject() {
        return object;
    }

    public void setObject(OrderInfoBean object) {
        this.object = object;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTradeNo() {
        if (null == tradeNo){
            return "";
        }
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
