package com.quavalio.company.lib.log;

import android.util.Log;

/**
 * Debug logging of the lib.
 */
public class QLogUtils {

    public static final String TAG = "QLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * UI-side traces, under one tag.
     */
    public static void ui(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
