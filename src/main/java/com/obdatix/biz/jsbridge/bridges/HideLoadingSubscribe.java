/*
 * Hides the loading indicator when the page asks, and answers success whichever path is taken.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "hideLoading")
public class HideLoadingSubscribe extends JsSubscriber {

    public HideLoadingListener listener;

    @Override
    public void onCall(String data, CallBackFunction callBackFunction) {
        if (listener!=null){
            // An installed listener replaces the default dismissLoading call, so a single call
            // runs one or the other, never both.
            listener.onHiddenLoading();
        }else {
            dismissLoading();
        }
        callBackFunction.onCallBack(responseMessage());
    }

    public void setListener(HideLoadingListener listener) {
        this.listener = listener;
    }

    public interface HideLoadingListener{
        void onHiddenLoading();
    }
}
