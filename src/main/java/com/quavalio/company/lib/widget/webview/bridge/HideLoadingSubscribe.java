/*
 * Forwards each hideLoading call to the registered listener, if one is set; the data and callback
 * arguments are not used.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 网页调用该类通知原生隐藏加载
 */
@JsBridge(name = "hideLoading")
public class HideLoadingSubscribe extends JsSubscriber {

    /**
     * Null until setListener is called; calls that arrive before then have no effect.
     */
    public HideLoadingListener listener;

    @Override
    public void onCall(String data, CallBackFunction function) {
        if (null != listener) {
            listener.onHiddenLoading();
        }
    }

    public void setListener(HideLoadingListener listener) {
        this.listener = listener;
    }

    public interface HideLoadingListener {
        void onHiddenLoading();
    }
}
