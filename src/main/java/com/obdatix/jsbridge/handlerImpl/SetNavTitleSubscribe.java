/*
 * Parses the "setNavTitle" params into a NativeTitleBean and passes it, with the JS callback, to
 * the host. The host is responsible for applying the title and answering. No callback means no
 * parsing and no reply, and a parsing exception is not caught here.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.NativeTitleBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class SetNavTitleSubscribe implements Subscriber {

    public SubscribeCallback callback;

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        if (callback != null){
            NativeTitleBean nativeTitleBean = JSON.parseObject(message.getParams(), NativeTitleBean.class);
            callback.setNativeTitle(nativeTitleBean, function);
        }
    }

    @Override
    public String subscribe() {
        return "setNavTitle";
    }

    public void setCallback(SubscribeCallback callback){
        this.callback = callback;
    }

    public interface SubscribeCallback{
        void setNativeTitle(NativeTitleBean nativeTitleBean, CallBackFunction function);
    }

}
