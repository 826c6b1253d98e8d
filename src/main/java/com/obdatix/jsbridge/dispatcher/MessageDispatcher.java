/*
 * Routes each page request to the single Subscriber registered under its fnName. It answers the
 * page itself when it cannot do so: code 3001 for an empty name, 3002 for a name with no
 * subscriber.
 */
package com.obdatix.jsbridge.dispatcher;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息分发
 */

public class MessageDispatcher implements IMessageDispatch {
    public Map<String, Subscriber> mSubscribers;

    public MessageDispatcher() {
        mSubscribers = new HashMap<>();
    }

    public void dispatch(RequestMessage requestMessage, CallBackFunction callback) {
        String fnName = requestMessage.getFnName();
        if (TextUtils.isEmpty(fnName)) {
            ResponseMessage message = new ResponseMessage();
            message.setCode(3001);
            message.setMsg("FnName为空");
            callback.onCallBack(GsonUtil.GsonString(message));
            return;
        }

        // Lookup is exact and case-sensitive, so "getUser" does not match "getuser"; a subscriber
        // that is found receives the callback and gives the reply.
        Subscriber subscriber = mSubscribers.get(fnName);
        if (subscriber != null) {
            subscriber.onCall(requestMessage, callback);
        } else {
            //这里给通知，返回，没有找到对应的fnName
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(3002);
            responseMessage.setMsg("方法没有找到");
            callback.onCallBack(GsonUtil.GsonString(responseMessage));
        }
    }

    public void subscribe(Subscriber subscriber) {
        // Subscribers are keyed by subscribe(); registering a second one with the same name throws
        // instead of replacing the first.
        if (mSubscribers.get(subscriber.subscribe()) != null) {
            throw new IllegalArgumentException("Subscriber named " + subscriber.subscribe() + "has already existed.");
        }
        mSubscribers.put(subscriber.subscribe(), subscriber);
    }
}
