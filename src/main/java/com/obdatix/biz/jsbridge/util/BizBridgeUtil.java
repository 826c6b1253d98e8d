/*
 * Builds an ACTION_VIEW intent from a scheme URI, either to check whether any installed activity
 * can handle it or to start that activity.
 */
package com.obdatix.biz.jsbridge.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 通过scheme判断和打开第三方应用
 */
public class BizBridgeUtil {

    public static boolean isAppInstall(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * false when no app takes the scheme.
     */
    public static boolean launchApp(Context context, String scheme) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            // Needed when the context is not an Activity, such as the application context;
            // startActivity then throws without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
