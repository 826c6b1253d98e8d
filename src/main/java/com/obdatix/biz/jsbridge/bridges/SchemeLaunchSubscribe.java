/*
 * Gives page script several operations under one bridge name, dispatched by function name in
 * onCall. They check whether an app for a scheme is installed, launch it, open this app's system
 * details settings page, or answer a whiteList call with plain success. canOpen and open accept
 * params either as a JSONObject or as anything whose string form is JSON. They reply with a result
 * map even on failure, so script always finds its boolean key. Unknown names are answered with
 * code -1 and a message.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.util.BizBridgeUtil;
import com.obdatix.jsbridge.handler.MultiMethod;
import com.obdatix.jsbridge.handler.MultiMethodSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 通过scheme方式跳转或打开
 */
@JsBridge(name = "scheme")
public class SchemeLaunchSubscribe extends MultiMethodSubscriber {

    /**
     * 判断是否可以打开第三方app
     */
    @MultiMethod(value = "canOpen")
    public void canOpen(Object params, CallBackFunction callBackFunction) {
        // When params is null this method returns without invoking the callback.
        if (params != null) {
            Map<String, Object> result = new HashMap<>();
            try {
                JSONObject jsonParams;
                // Params may arrive already parsed; otherwise their toString() is parsed as JSON,
                // and non-JSON text throws JSONException.
                if (params instanceof JSONObject) {
                    jsonParams = (JSONObject) params;
                } else {
                    jsonParams = new JSONObject(params.toString());
                }
                // optString returns an empty string when the key is absent, so a missing scheme
                // and an empty scheme both take the -1 branch.
                String scheme = jsonParams.optString("scheme");
                if (TextUtils.isEmpty(scheme)) {
                    result.put("result", false);
                    callBackFunction.onCallBack(responseMessage(-1, "参数异常，scheme不能为空", result));
                } else {
                    // The installed check from BizBridgeUtil is returned to script under the key
                    // "result".
                    boolean openable = BizBridgeUtil.isAppInstall(context, scheme);
                    result.put("result", openable);
                    callBackFunction.onCallBack(responseMessage(result));
                }
            } catch (JSONException e) {
                result.put("result", false);
                callBackFunction.onCallBack(responseMessage(-1, "canOpen参数解析异常," + e.getMessage(), result));
            }
        }
    }

    @Override
    public void onCall(String funcName, Object params, CallBackFunction callBackFunction) {
        // Names are matched exactly and case-sensitively. For example, "Open" falls through to the
        // else branch and is answered with -1 and "Open方法未实现".
        if ("canOpen".equals(funcName)) {
            canOpen(params, callBackFunction);
        } else if ("open".equals(funcName)) {
            open(params, callBackFunction);
        } else if ("openSysSetting".equals(funcName)) {
            // openSysSetting does not call back itself, so the success reply is sent here once the
            // activity start has been requested.
            openSysSetting();
            callBackFunction.onCallBack(responseMessage());
        } else if ("whiteList".equals(funcName)) {
            whiteList(callBackFunction);
        } else {
            callBackFunction.onCallBack(responseMessage(-1, funcName + "方法未实现", null));
        }
    }

    /**
     * 打开第三方应用
     */
    @MultiMethod(value = "open")
    public void open(Object params, CallBackFunction callBackFunction) {
        Map<String, Object> result = new HashMap<>();
        try {
            JSONObject jsonParams;
            if (params instanceof JSONObject) {
                jsonParams = (JSONObject) params;
            } else {
                // String.valueOf turns null into "null", which fails JSONObject parsing and gets a
                // -1 reply. Unlike canOpen, a null params value is still answered here.
                jsonParams = new JSONObject(String.valueOf(params));
            }
            String scheme = jsonParams.optString("scheme");
            if (TextUtils.isEmpty(scheme)) {
                result.put("successOpen", false);
                callBackFunction.onCallBack(responseMessage(-1, "参数异常，scheme不能为空", result));
            } else {
                // Whatever launchApp returns is passed back under the key "successOpen".
                boolean open = BizBridgeUtil.launchApp(context, scheme);
                result.put("successOpen", open);
                callBackFunction.onCallBack(responseMessage(result));
            }
        } catch (JSONException e) {
            result.put("successOpen", false);
            callBackFunction.onCallBack(responseMessage(-1, "open参数解析异常," + e.getMessage(), result));
        }
    }

    /**
     * 打开系统设置页
     */
    @MultiMethod(value = "openSysSetting")
    public void openSysSetting() {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings activity start even when context is not an Activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(localIntent);
    }


    /**
     * 配置白名单
     */
    @MultiMethod(value = "whiteList")
    public void whiteList(CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(responseMessage());
    }


}
