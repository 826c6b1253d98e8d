/*
 * Opens a URL taken from the JS request's JSON params in whatever activity handles a VIEW intent.
 * The context is held weakly, so onCall does nothing once that context has been collected. It also
 * does nothing on empty params, a missing or empty "url" key, malformed JSON, or when no activity
 * can handle the URL. The JS callback is never invoked.
 */
package com.obdatix.jsbridge.handlerImpl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpToBrowserSubscribe implements Subscriber {
    /**
     * Weak so this handler does not keep the context alive; every use must go through get() and
     * cope with null.
     */
    public WeakReference<Context> context;

    public JumpToBrowserSubscribe(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        String params = message.getParams();
        if (context == null || context.get() == null || TextUtils.isEmpty(params)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            // optString with a default of "" returns the empty string when the key is absent, so
            // the check below covers both a missing and an empty URL.
            String url = jsonObject.optString("url", "");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context must be one that can
                // start activities directly.
                context.get().startActivity(intent);
            }
        } catch (JSONException | ActivityNotFoundException e) {
        }
    }

    @Override
    public String subscribe() {
        return "jumpToBrowser";
    }


}
