/*
 * Handles the keyboardAdjust bridge call by installing AndroidBug5497Workaround on the activity
 * given at construction. Only the first call installs it; later calls return at once, and no call
 * replies through the callback.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.AndroidBug5497Workaround;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class KeyboardStyleSubscribe implements Subscriber {

    public AndroidBug5497Workaround mAndroidBug5497Workaround;

    public Activity mBaseActivity;

    public KeyboardStyleSubscribe(Activity context) {
        mBaseActivity = context;
    }

    @Override
    public String subscribe() {
        return "keyboardAdjust";
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callbackFunction) {
        // Keeps the workaround from being set up twice on the same activity.
        if (mAndroidBug5497Workaround != null) {
            return;
        }
        mAndroidBug5497Workaround = new AndroidBug5497Workaround();
        mAndroidBug5497Workaround.setup(mBaseActivity);
    }
}
