/*
 * Handles the aliPayAuth request from the page by passing the page's bridge callback to a
 * SubscribeCallback set by the host, which carries out the authorization and replies. If no
 * callback has been set, the request is dropped and the page gets no reply.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @Description: 获取用户阿里支付宝授权
 */
public class AliPayAuthSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "aliPayAuth";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null) {
            callback.gotoAliPayAuth(callBackFunc);
        }
    }

    public interface SubscribeCallback {
        public void gotoAliPayAuth(CallBackFunction callBackFunc);
    }
}
