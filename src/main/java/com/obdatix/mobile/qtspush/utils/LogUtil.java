/*
 * Writes push logs to Android's Log at three levels under one tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.obdatix.mobile.qtspush.utils;

import android.util.Log;

/**
 * 推送日志，tag 为 QtsPush
 */
public class LogUtil {
    private static final String TAG = "QtsPush";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
