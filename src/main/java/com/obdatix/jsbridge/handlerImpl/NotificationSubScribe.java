/*
 * Parses the JS request's params into a NotificationEntity with fastjson and hands it to a
 * registered NotifyCallback. Unlike most handlers here, it always answers JS with a default
 * ResponseMessage. That reply is sent even when params are empty, no callback is set, or parsing
 * or the callback throws.
 */
package com.obdatix.jsbridge.handlerImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.bean.NotificationEntity;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class NotificationSubScribe implements Subscriber {
    public NotifyCallback callback;

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        String param = message.getParams();
        // Without braces, the if guards only the try block, so the onCallBack below runs
        // regardless.
        if (!TextUtils.isEmpty(param) && callback != null)
            try {
                NotificationEntity content = JSON.parseObject(param, NotificationEntity.class);
                callback.notifyFromJs(content);
            } catch (Exception e) {
            }

        // Serialises a freshly constructed ResponseMessage with whatever defaults its constructor
        // sets.
        function.onCallBack(JSON.toJSONString(new ResponseMessage()));
    }

    @Override
    public String subscribe() {
        return "notificationCenter";
    }

    public void setNotifyCallback(NotifyCallback callback){
        this.callback = callback;
    }

    public interface NotifyCallback{
        void notifyFromJs(NotificationEntity message);
    }
}
