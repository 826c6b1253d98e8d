/*
 * Handles ChangeStatusBarStyle by reading isDark from the JSON data and passing it to
 * ImmersedHelper.setImmersedMode on the hosting Activity, then notifying an optional
 * StatusBarListener. No reply is sent through the callback, and a parse error is only printed.
 */
package com.obdatix.biz.jsbridge;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.jsbridge.handler.JsSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

/**
 *
 * 页面动态改变状态栏样式
 */
@JsBridge(name = "ChangeStatusBarStyle")
public class StatusBarSubscribe extends JsSubscriber {

    public interface StatusBarListener{
        void onStatusBarStyleChanged();
    }

    public StatusBarListener statusBarListener;


    @Override
    public void onCall(String data, CallBackFunction function) {
        // Does nothing when the context is not an Activity.
        if(this.context instanceof Activity){
            try {
                JSONObject jsonObject = new JSONObject(data);
                Object isDark = jsonObject.opt("isDark");
                boolean dark ;
                // Only a JSON boolean true counts as dark; the string "true", the number 1 and a
                // missing key all give false.
                if(Boolean.TRUE.equals(isDark)){
                    dark = true;
                }else {
                    dark = false;
                }
                ImmersedHelper.setImmersedMode((Activity)this.context, dark);
                // The listener runs after the mode is applied, so it sees the new style.
                if(statusBarListener != null){
                    statusBarListener.onStatusBarStyleChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void setStatusBarListener(StatusBarListener statusBarListener) {
        this.statusBarListener = statusBarListener;
    }

}
