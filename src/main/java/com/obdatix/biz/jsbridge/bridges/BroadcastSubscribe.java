/*
 * Keeps the set of broadcast names the page has subscribed to. onCall routes "subscribe" and
 * "unsubscribe" to the two handlers and answers code 3001 for any other method. Both handlers read
 * an ArraySet of names from the subscriber cache under "broadcastSubscribe", change it and store
 * it back, so that cache entry is the state they share. Each handler rejects a params value that
 * is not a JSONObject, or one with an empty "name", with code -1.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.JsBridgeUtil;
import com.obdatix.jsbridge.handler.MultiMethod;
import com.obdatix.jsbridge.handler.MultiMethodSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;

import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "broadcast", lifecycle = JsBridgeLifecycle.HOST)
public class BroadcastSubscribe extends MultiMethodSubscriber {
    /**
     * URL form used as a prefix in log lines. It is computed from the webView's URL on the first
     * call and kept after that.
     */
    public String sampleUrl = null;

    private Object getRegisterBroadcast() {
        return getCacheData("broadcastSubscribe");
    }

    private void setRegisterBroadcast(Object obj) {
        setCacheData("broadcastSubscribe", obj);
    }

    @Override
    public void onCall(String method, Object params, CallBackFunction callBackFunction) {
        if (sampleUrl == null) {
            sampleUrl = JsBridgeUtil.getSampleUrl(webView.getUrl());
        }
        if ("subscribe".equals(method)) {
            subscribe(params, callBackFunction);
        } else if ("unsubscribe".equals(method)) {
            unsubscribe(params, callBackFunction);
        } else {
            callBackFunction.onCallBack(responseMessage(3001, null, null));
        }
    }


    @MultiMethod("subscribe")
    public void subscribe(Object params, CallBackFunction callBackFunction) {
        if (params instanceof JSONObject) {
            String name = ((JSONObject) params).optString("name");
            if (!TextUtils.isEmpty(name)) {
                BridgeLogReport.logD(null, sampleUrl + "注册通知：" + name);

                // On the first subscription nothing is cached yet, so a new empty set is created.
                // Adding the same name twice leaves one entry.
                Object set = getRegisterBroadcast();
                if (set == null) {
                    set = new ArraySet<>();
                }
                // A cached value of any other type is not changed and is written back as it was.
                if (set instanceof ArraySet) {
                    //noinspection unchecked
                    ((ArraySet<String>) set).add(name);
                }
                setRegisterBroadcast(set);
                callBackFunction.onCallBack(responseMessage());
            } else {
                callBackFunction.onCallBack(responseMessage(-1, "参数异常", null));
            }
        } else {
            callBackFunction.onCallBack(responseMessage(-1, "参数异常", null));
        }
    }


    @MultiMethod("unsubscribe")
    public void unsubscribe(Object params, CallBackFunction callBackFunction) {
        if (params instanceof JSONObject) {
            String name = ((JSONObject) params).optString("name");
            if (!TextUtils.isEmpty(name)) {
                BridgeLogReport.logD(null, sampleUrl + "取消注册通知：" + name);
                // Removing a name that was never added still answers success. If no set is cached,
                // the null value is written back.
                Object set = getRegisterBroadcast();
                if (set instanceof ArraySet) {
                    //noinspection unchecked
                    ((ArraySet<String>) set).remove(name);
                }
                setRegisterBroadcast(set);
                callBackFunction.onCallBack(responseMessage());
            } else {
                callBackFunction.onCallBack(responseMessage(-1, "参数异常", null));
            }
        } else {
            callBackFunction.onCallBack(responseMessage(-1, "参数异常", null));
        }
    }
}
