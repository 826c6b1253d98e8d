/*
 * Launches an installed app named by the "packageName" key of the JS request's JSON params. When
 * that package is not installed or has no launch intent, it instead opens the "url" key as a
 * browsable VIEW intent. Both keys default to "", so an empty package name always takes the
 * fallback, and an empty URL then does nothing. The weakly held context is re-read through get()
 * at each use, and nothing runs if it is already gone or the params are empty. Parse and start
 * failures are swallowed, and the JS callback is never called.
 */
package com.obdatix.jsbridge.handlerImpl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchAppSubscribe implements Subscriber {
    public WeakReference<Context> context;

    public LaunchAppSubscribe(Context context) {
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
            String url = jsonObject.optString("url", "");
            String packageName = jsonObject.optString("packageName", "");
            // Both conditions must hold: the package is in the installed list, and the package
            // manager can build a launcher intent for it. An installed package without a launcher
            // activity returns null here and takes the URL fallback.
            if (isAppAvailable(context.get(), packageName)
                    && context.get().getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                launchApp(context.get(), packageName);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // CATEGORY_BROWSABLE limits matching to activities that accept links opened
                    // from a browser-like source.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    try {
                        context.get().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Looks the launch intent up again rather than reusing the one checked in onCall. Any
     * exception, including one caused by a null intent, is swallowed.
     */
    private void launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Linear scan of all installed packages with flags 0, so only basic PackageInfo is loaded. For
     * example, "a.b" returns true only if some entry's packageName equals "a.b" exactly. An empty
     * name returns false without querying.
     */
    private boolean isAppAvailable(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String subscribe() {
        return "launchApp";
    }


}
