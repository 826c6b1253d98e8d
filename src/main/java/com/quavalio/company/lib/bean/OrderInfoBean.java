/*
 * Holds the parameters of a payment order; Gson maps the JSON key package, a Java keyword, onto
 * the field packages.
 */
package com.quavalio.company.lib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {
    public String orderInfo;
    public String outTradeNo;
    // a WeChat pay order
    public String partnerid;
    public String prepayid;
    public String nonceStr;
    public String timeStamp;
    @SerializedName("package")
    public String packages;
    public String paySign;
}
