/*
 * Handles initShareInfo by parsing the request parameters into a ShareBean and passing it, with
 * the page's callback, to the host's SubscribeCallback, which prepares sharing and replies.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.ShareBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

/**
 * @description: APP 公共框架C服务，分享功能
 */
public class InitShareInfoSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback subscribeCallback) {
        this.callback = subscribeCallback;
    }

    @Override
    public String subscribe() {
        return "initShareInfo";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        if (callback != null){
            // Parsing happens only inside the check, so when no callback is set even malformed
            // parameters are ignored without an error.
            ShareBean shareBean=JSON.parseObject(message.getParams(),ShareBean.class);
            callback.initShareInfo(shareBean,callBackFunc);
        }
    }

    public interface SubscribeCallback {
        public void initShareInfo(ShareBean shareBean, CallBackFunction callBackFunc);
    }
}
