/*
 * Carries the app-pay response body as public strings: the app and seller ids, charset, result
 * code and message, both trade numbers, timestamp and total amount. Every getter maps a null field
 * to an empty string, so callers can compare or display values without null checks. The setters
 * store whatever they receive, null included.
 */
package com.quavalio.component.user.pay;

import java.io.Serializable;

public class AlipayResponse implements Serializable {

    /**
     * The fields are public, so code that reads them directly bypasses the null-to-empty mapping
     * of the getters and can see null.
     */
    public String app_id;
    public String charset;
    public String code;
    public String msg;
    public String out_trade_no;
    public String seller_id;
    public String timestamp;
    public String total_amount;
    public String trade_no;

    public String getApp_id() {
        return app_id == null ? "" : app_id;
    }

    public String getCharset() {
        return charset == null ? "" : charset;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getOut_trade_no() {
        return out_trade_no == null ? "" : out_trade_no;
    }

    public String getSeller_id() {
        return seller_id == null ? "" : seller_id;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    /**
     * The amount is kept as the text received, not as a number, so parsing and rounding are left
     * to the caller.
     */
    public String getTotal_amount() {
        return total_amount == null ? "" : total_amount;
    }

    public String getTrade_no() {
        return trade_no == null ? "" : trade_no;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
