/*
 * Turns the "refresh" request's params into a RefreshBean with fastjson and passes it to the host
 * callback. It then replies to JS synchronously with a ResponseMessage carrying a fixed message.
 * When no callback is registered, nothing is parsed and JS gets no reply.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.RefreshBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class RefreshSubscribe implements Subscriber {
    public SubscribeCallback callback;

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        if (callback != null){
            // Parsing is not wrapped in a try, so an exception from fastjson or from refresh()
            // propagates to the caller and the reply below is skipped.
            RefreshBean refreshBean = JSON.parseObject(message.getParams(), RefreshBean.class);
            callback.refresh(refreshBean);
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setMsg("操作成功");
            function.onCallBack(JSON.toJSONString(responseMessage));
        }
    }

    @Override
    public String subscribe() {
        return "refresh";
    }

    public void setCallback(SubscribeCallback callback){
        this.callback = callback;
    }

    public interface SubscribeCallback{
        void refresh(RefreshBean message);
    }
}
