/*
 * Lets the page switch the back-key flag by caching the boolean "disable" under the keyBackDisable
 * key.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;

import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "nativeKeyBackHandler")
public class NativeKeyBackHandler extends JsSubscriber {
    public final static String nativeKeyBack = "keyBackDisable";


    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // getBoolean throws when "disable" is missing or not a boolean; org.json also accepts
            // the strings "true" and "false". That failure is logged with the trace id and
            // answered with code 1.
            setCacheData(nativeKeyBack, jsonObject.getBoolean("disable"));
            callBackFunction.onCallBack(responseMessage());

        } catch (Exception e) {
            BridgeLogReport.reportError(getTraceId(), e.getMessage());
            callBackFunction.onCallBack(responseMessage(1,e.getMessage(),null));

        }
    }


}
