/*
 * Handles getAppInfo by passing the page's callback to a SubscribeCallback set by the host, which
 * gathers the user information and replies. Request parameters are ignored, and when no callback
 * is set the request gets no reply.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @description: APP 公共框架C服务，获取用户信息
 */
public class GetUserInfoSubScribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback subscribeCallback) {
        this.callback = subscribeCallback;
    }

    @Override
    public String subscribe() {
        return "getAppInfo";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null){
            callback.getUserInfo(callBackFunc);
        }
    }

    public interface SubscribeCallback {
        public void getUserInfo(CallBackFunction callBackFunc);
    }
}
