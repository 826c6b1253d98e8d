/*
 * Lazily created holder that initialises the GeTui PushManager and keeps a PushCallback instance
 * plus a static BusinessMessageProcessor for other code to fetch.
 */
package com.obdatix.mobile.push;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.obdatix.mobile.qtspush.BusinessMessageProcessor;

public class QtsPush {

    public static QtsPush qtsPush;
    /**
     * The app's handler of push messages; null until the push client is initialised.
     */
    private static BusinessMessageProcessor messageProcessor;
    public PushCallback pushCallback;

    public static QtsPush getInstance() {
        if (qtsPush == null) {
            qtsPush = new QtsPush();
        }
        return qtsPush;
    }

    public void init(Context context,boolean isDebug) {
        PushManager.getInstance().initialize(context);
        if (isDebug) {
            // In debug builds, a debug logger is registered whose lambda discards each message it
            // receives.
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

    public static BusinessMessageProcessor getMessageProcessor() {
        return messageProcessor;
    }

    /**
     * Static, so every QtsPush instance and caller shares the same processor.
     */
    public static void setMessageProcessor(BusinessMessageProcessor processor) {
        messageProcessor = processor;
    }
}
