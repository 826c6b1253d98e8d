/*
 * Handles thirdPartPay by passing the page's callback and the whole request message to a
 * SubscribeCallback set by the host, which runs the payment and replies. With no callback set, no
 * reply is sent.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @description: 第三方支付
 */
public class JsPaySubscriber implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "thirdPartPay";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null){
            callback.thirdPartPay(callBackFunc, message);
        }
    }

    public interface SubscribeCallback {
        void thirdPartPay(CallBackFunction callBackFunc, RequestMessage message);
    }
}
