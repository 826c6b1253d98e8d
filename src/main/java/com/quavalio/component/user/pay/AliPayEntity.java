/*
 * Holds the three top-level parts of an app-pay result: the nested response object, a signature
 * and its signature type, kept in public fields with accessors. The string getters return an empty
 * string instead of null, but the response getter can return null.
 */
package com.quavalio.component.user.pay;

import java.io.Serializable;

public class AliPayEntity implements Serializable {

    public AlipayResponse alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public AlipayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {

        return sign == null ? "" : sign;
    }

    public String getSign_type() {
        return sign_type == null ? "" : sign_type;
    }

    public void setAlipay_trade_app_pay_response(AlipayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
