/*
 * Handles checkQtbStatus by keeping the page's callback and handing it to a SubscribeCallback set
 * by the host. The kept callback lets the host answer later through setResult, which sends a
 * default ResponseMessage. A newer request replaces the stored callback.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * @description: 查询千团宝的相关数据
 */
public class CheckQtbStatusSubscriber implements Subscriber {

    public SubscribeCallback callback;

    public CallBackFunction callBackFunction;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "checkQtbStatus";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        // The callback is stored before the null check, so setResult can still answer the page
        // when no SubscribeCallback is set.
        this.callBackFunction = callBackFunc;
        if (callback != null) {
            callback.checkQtbStatus(callBackFunc);
        }
    }

    public interface SubscribeCallback {
        void checkQtbStatus(CallBackFunction callBackFunc);
    }

    /**
     * 回传默认结果给web
     */
    public void setResult() {
        // Does nothing until a request has arrived, because no callback has been stored before
        // then.
        if (callBackFunction != null) {
            ResponseMessage responseMessage = new ResponseMessage();
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
        }
    }

}
