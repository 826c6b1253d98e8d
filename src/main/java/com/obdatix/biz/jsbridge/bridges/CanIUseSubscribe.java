/*
 * Replies with whatever JsBridgeManager.getJsBridgeMethods returns, wrapped in a success response.
 * The params are ignored.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "getCanIUseData")
public class CanIUseSubscribe extends JsSubscriber {

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(responseMessage(JsBridgeManager.getJsBridgeMethods()));
    }
}
