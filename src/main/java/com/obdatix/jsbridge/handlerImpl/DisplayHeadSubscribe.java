/*
 * Handles displayAppHead by parsing the request parameters as JSON into a DisplayHeadBean and
 * passing it, together with the page's callback, to the host's SubscribeCallback, which configures
 * the header and replies.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.DisplayHeadBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @description: APP 公共框架C服务，导头部处理
 */
public class DisplayHeadSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "displayAppHead";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        // Parsing runs before the callback check, so malformed parameters raise a fastjson
        // exception even when no callback is set.
        DisplayHeadBean displayHeadBean = JSON.parseObject(message.getParams(), DisplayHeadBean.class);
        if (callback != null) {
            callback.displayHead(displayHeadBean, callBackFunc);
        }
    }

    public interface SubscribeCallback {
        void displayHead(DisplayHeadBean displayHeadBean, CallBackFunction callBackFunc);
    }
}
