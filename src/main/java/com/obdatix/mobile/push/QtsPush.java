package com.obdatix.mobile.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class QtsPush {

    public static QtsPush qtsPush;
    /**
     * Null until setPushCallback is called.
     */
    public PushCallback pushCallback;

    public static QtsPush getInstance() {
        if (qtsPush == null) {
            qtsPush = new QtsPush();
        }
        return qtsPush;
    }

    /**
     * Initialization runs in every build. The debug logger is set only when isDebug is true, and
     * its lambda drops each line.
     */
    public void init(Context context,boolean isDebug) {
        PushManager.getInstance().initialize(context);
        if (isDebug) {
            PushManager.getInstance().setDebugLogger(context, s -> {
            });
        }
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    public PushCallback getPushCallback() {
        return pushCallback;
    }

}
