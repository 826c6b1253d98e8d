/*
 * Closes the page when the web side asks, unless a callback has been installed to take over.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "closeWebView")
public class CloseWebViewSubScribe extends JsSubscriber {

    public SubscribeCallback callback;

    @Override
    public void onCall(String data, CallBackFunction callBackFunction) {
        if (callback!=null){
            // With a callback set, this code neither finishes the Activity nor replies. The
            // callback gets the raw data and the CallBackFunction and must answer itself.
            callback.onCallBack(data,callBackFunction);
        }else {
            // A context that is not an Activity is left open, but the success reply is still sent.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            callBackFunction.onCallBack(responseMessage());
        }
    }

    public  void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    public interface  SubscribeCallback{
        void onCallBack(String data, CallBackFunction callBackFunction);
    }
}
