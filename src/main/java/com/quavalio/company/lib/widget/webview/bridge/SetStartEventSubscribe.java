/*
 * Forwards the setStartEvent payload and reply callback unchanged, with this subscriber's context,
 * to NativeJsUtil.setStartEvent, which handles any reply.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.NativeJsUtil;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "setStartEvent")
public class SetStartEventSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        NativeJsUtil.setStartEvent(context, data, function);
    }
}
