/*
 * Routes the web page's "setSingleShareInfo" bridge call to native code: onCall parses the JSON
 * params into a SingleShareBean and passes it, with the reply function, to whichever
 * SubscribeCallback was set.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.bean.SingleShareBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class GetSingleShareInfoSubscribe implements Subscriber {

    public SubscribeCallback callback;

    @Override
    public String subscribe() {
        return "setSingleShareInfo";
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction function) {
        // With no callback set the call is dropped and function is never invoked, so the page gets
        // no reply.
        if (callback != null) {
            SingleShareBean singleShareBean = JSON.parseObject(requestMessage.getParams(), SingleShareBean.class);
            callback.getSingleShareInfoFromWeb(singleShareBean, function);
        }
    }

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    public interface SubscribeCallback {
        void getSingleShareInfoFromWeb(SingleShareBean singleShareBean, CallBackFunction function);
    }
}
