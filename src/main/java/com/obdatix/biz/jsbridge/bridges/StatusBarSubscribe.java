/*
 * Handles "ChangeStatusBarStyle". When the subscriber's context is an Activity, it reads isDark
 * from the JSON payload, switches the activity's immersive status-bar mode, and notifies an
 * optional listener. The default response is sent in every case.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.jsbridge.handler.JsSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "ChangeStatusBarStyle")
public class StatusBarSubscribe extends JsSubscriber {

    /**
     * Assigned through setStatusBarListener; while it is null, style changes notify nobody.
     */
    public StatusBarListener statusBarListener;

    @Override
    public void onCall(String data, CallBackFunction callBackFunction) {
        if (context instanceof Activity) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Object isDark = jsonObject.opt("isDark");
                boolean isDarkMode = false;
                // Only a JSON boolean true enables dark mode; a string "true", a number or a
                // missing key leaves it false.
                if (Boolean.TRUE.equals(isDark)) {
                    isDarkMode = true;
                }
                ImmersedHelper.setImmersedMode((Activity) context, isDarkMode);
                if (statusBarListener != null) {
                    statusBarListener.onStatusBarStyleChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Also reached when the context is not an Activity or the payload failed to parse.
        callBackFunction.onCallBack(responseMessage());
    }

    public void setStatusBarListener(StatusBarListener statusBarListener) {
        this.statusBarListener = statusBarListener;
    }

    public interface StatusBarListener {
        void onStatusBarStyleChanged();
    }
}
