/*
 * Relays "wxPayAuth" to the host's gotoWxPayAuth along with the JS callback, leaving the flow and
 * the reply to the host. The params are not read, and until setCallback is called the request is
 * dropped unanswered.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class WxPayAuthSubscribe implements Subscriber {
    public SubscribeCallback callback;

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        if (callback != null)
            callback.gotoWxPayAuth(function);
    }

    @Override
    public String subscribe() {
        return "wxPayAuth";
    }

    public void setCallback(WxPayAuthSubscribe.SubscribeCallback callback) {
        this.callback = callback;
    }

    public interface SubscribeCallback {
        void gotoWxPayAuth(CallBackFunction function);
    }

}
