/*
 * Handles the closeWebView bridge call. When a callback is registered, it receives the call along
 * with the duty to reply. Otherwise, if the context is an Activity it is finished, and an empty
 * success reply is sent.
 */
package com.obdatix.biz.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 *
 * webview关闭
 */
@JsBridge(name = "closeWebView")
public class CloseWebViewSubScribe extends JsSubscriber {
    public SubscribeCallback callback;

    public interface SubscribeCallback {
        void onCallBack(String data, CallBackFunction function);
    }

    @Override
    public void onCall(String data, CallBackFunction function) {
        // With a callback set, nothing replies here, so the callback has to call function itself.
        if(callback != null){
            callback.onCallBack(data, function);
        }else {
            Context context = this.context;
            if(context instanceof Activity){
                ((Activity) context).finish();
            }
            function.onCallBack(responseMessage());
        }
    }

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }
}
