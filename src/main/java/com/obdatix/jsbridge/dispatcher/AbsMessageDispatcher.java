package com.obdatix.jsbridge.dispatcher;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps subscribers by the fnName they answer; subclasses decide how a message reaches them.
 */
public abstract class AbsMessageDispatcher<T extends Subscriber> {

    public final Map<String, T> mSubscribers = new HashMap<>();

    public void subscribe(T handler) {
        mSubscribers.put(handler.subscribe(), handler);
    }

    public abstract void dispatch(String data, RequestMessage requestMsg, CallBackFunction callBackFunction);
}
