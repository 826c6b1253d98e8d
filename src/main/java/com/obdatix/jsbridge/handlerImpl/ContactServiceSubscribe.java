/*
 * Handles contactService by passing only the page's callback to a SubscribeCallback set by the
 * host, which opens the contact flow. The request parameters are not read. With no callback set,
 * no reply is sent.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @Description: 联系客服
 */
public class ContactServiceSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "contactService";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null) {
            //只负责唤端不负责任何数据
            callback.contactService(callBackFunc);
        }
    }

    public interface SubscribeCallback {
        public void contactService(CallBackFunction callBackFunc);
    }
}
