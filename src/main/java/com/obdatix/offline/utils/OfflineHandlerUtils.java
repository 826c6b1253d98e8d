/*
 * Runs a task on the main thread: at once when the caller is already on it, otherwise by posting
 * it to a handler on the main looper, where it runs later.
 */
package com.obdatix.offline.utils;

import android.os.Handler;
import android.os.Looper;

public class OfflineHandlerUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
