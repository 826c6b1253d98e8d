/*
 * Relays "getSystemInfo" to the host's callback, which receives only the JS callback and must
 * build and send the answer itself. Params are ignored, and with no callback registered the
 * request is silently dropped.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class SystemInfoSubscribe implements Subscriber {
    public SubscribeCallback callback;

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        if (callback != null)
            callback.getSystemInfo(function);
    }

    @Override
    public String subscribe() {
        return "getSystemInfo";
    }

    public void setCallback(SubscribeCallback callback){
        this.callback = callback;
    }

    public interface SubscribeCallback{
        void getSystemInfo(CallBackFunction function);
    }
}
