// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), with the old 5.x online-config calls.
// Events are not sent anywhere; an online parameter is read from the system property "umeng.config.<key>".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng.config." + key, "");
    }
}
