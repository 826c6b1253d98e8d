/*
 * Handles the scheme bridge call, which has two methods. canOpen reports under result whether
 * BizBridgeUtil.isAppInstall finds an app for the given scheme, and open reports under successOpen
 * whether BizBridgeUtil.launchApp started it. data may arrive as a JSONObject or as text that is
 * parsed into one. An empty scheme or a parse failure replies code -1 with the flag set to false,
 * and any other method name gets no reply.
 */
package com.obdatix.biz.jsbridge;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.util.BizBridgeUtil;
import com.obdatix.jsbridge.handler.MultiMethodSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * method:canOpen/open
 * data:{
 *     "scheme":""
 * }
 */
@JsBridge(name = "scheme")
public class SchemeLaunchSubscribe extends MultiMethodSubscriber {

    @Override
    public void onCall(String method, Object data, CallBackFunction function) {
        if("canOpen".equals(method)){
            // Null data skips canOpen with no reply. open instead turns null into the text "null",
            // which fails parsing and replies -1.
            if(data != null){
                Map<String, Object> resultMap = new HashMap<>();

                try {
                    JSONObject jsb;
                    if(data instanceof JSONObject){
                        jsb = (JSONObject) data;
                    }else {
                        jsb = new JSONObject(data.toString());
                    }
                    // optString returns an empty string when scheme is absent, so a missing scheme
                    // and an empty one are handled alike.
                    String schemeStr = jsb.optString("scheme");
                    if(TextUtils.isEmpty(schemeStr)){
                        resultMap.put("result", Boolean.FALSE);
                        function.onCallBack(responseMessage(-1, "参数异常，scheme不能为空", resultMap));
                        return;
                    }
                    boolean installFlag = BizBridgeUtil.isAppInstall(this.context, schemeStr);
                    resultMap.put("result", installFlag);
                    function.onCallBack(responseMessage(resultMap));
                } catch (JSONException e) {
                    resultMap.put("result", Boolean.FALSE);
                    // The message puts the method name in front of the parser's own message.
                    function.onCallBack(responseMessage(-1, method+"参数解析异常,"+e.getMessage(), resultMap));
                }

            }
        }else if("open".equals(method)){
            Map<String, Object> resultMap = new HashMap<>();
            JSONObject jsb;
            try {
                if(data instanceof JSONObject){
                    jsb = (JSONObject) data;
                }else {
                    jsb = new JSONObject(String.valueOf(data));
                }
                String schemeStr = jsb.optString("scheme");
                if(TextUtils.isEmpty(schemeStr)){
                    resultMap.put("successOpen", Boolean.FALSE);
                    function.onCallBack(responseMessage(-1, "参数异常，scheme不能为空", resultMap));
                    return;
                }
                boolean openFlag = BizBridgeUtil.launchApp(this.context, schemeStr);
                // The map becomes the reply's data payload, for example {successOpen: true}.
                resultMap.put("successOpen", openFlag);
                function.onCallBack(responseMessage(resultMap));
            } catch (JSONException e) {
                resultMap.put("successOpen", Boolean.FALSE);
                function.onCallBack(responseMessage(-1, method+"参数解析异常,"+e.getMessage(), resultMap));
            }
        }
    }
}
