/*
 * Handles getStartEvent by passing the page's callback to a SubscribeCallback set by the host,
 * which supplies the app's start event and replies. Request parameters are ignored, and with no
 * callback the page gets no answer.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @Description 获取app的启动
 */
public class GetStartEventSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "getStartEvent";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null) {
            callback.getStartEvent(callBackFunc);
        }
    }

    public interface SubscribeCallback {
        public void getStartEvent(CallBackFunction callBackFunc);
    }
}
