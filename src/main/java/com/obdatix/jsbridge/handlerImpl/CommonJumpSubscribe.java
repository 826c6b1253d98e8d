/*
 * Handles commonJump by passing the whole request message and the page's callback to a
 * SubscribeCallback set by the host, which decides the destination and sends any reply. With no
 * callback set, the page gets no answer.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @description: APP 公共框架C服务，跳转到指定页面
 */
public class CommonJumpSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback subscribeCallback) {
        this.callback = subscribeCallback;
    }

    @Override
    public String subscribe() {
        return "commonJump";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null) {
            callback.commonJump(message, callBackFunc);
        }
    }

    public interface SubscribeCallback {
        public void commonJump(RequestMessage message, CallBackFunction callBackFunc);
    }
}
