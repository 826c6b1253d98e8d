/*
 * Routes one bridge call to one of several operations. The payload is parsed as a JSON object: its
 * "method" field selects the operation, and its "params" value is passed unchanged to the abstract
 * three-argument onCall. An empty method or unparsable JSON is answered on the callback with code
 * -1 and never reaches the subclass.
 */
package com.obdatix.jsbridge.handler;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.log.BridgeLogReport;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MultiMethodSubscriber extends JsSubscriber {

    public abstract void onCall(String method, Object paramMap, CallBackFunction callBackFunction);

    @Override
    public void onCall(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing key yields "" through the default. For example, {"params":{}} is rejected
            // at the next check.
            String method = jsonObject.optString("method", "");
            if (TextUtils.isEmpty(method)) {
                callBackFunction.onCallBack(responseMessage(-1, "参数异常，method为空", null));
                return;
            }
            // The value is null when "params" is absent; otherwise it is whatever JSON value was
            // sent. For example, {"method":"open","params":{"id":1}} gives onCall("open",
            // {"id":1}, cb).
            Object paramMap = jsonObject.opt("params");
            onCall(method, paramMap, callBackFunction);
        } catch (JSONException e) {
            BridgeLogReport.reportError(getTraceId(), "MultiMethodSubscriber parse error:" + e.getMessage());
            callBackFunction.onCallBack(responseMessage(-1, "参数异常，JSON解析失败", null));
        }
    }

}
