/*
 * Every public method ends in show, which builds the toast with QUtils.getContext() on whatever
 * thread calls it; the Safe variants post that call to sHandler instead.
 */
package com.quavalio.company.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toasts on the application context that QUtils.init keeps. The *Safe variants may be called from
 * any thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread in the order they were
     * posted.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(@StringRes int resId) {
        // The string is looked up on the caller's thread before show runs.
        show(QUtils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToastSafe(final String msg) {
        sHandler.post(() -> show(msg, Toast.LENGTH_SHORT));
    }

    public static void showLongToastSafe(final String msg) {
        sHandler.post(() -> show(msg, Toast.LENGTH_LONG));
    }

    public static void showShortToastSafe(@StringRes final int resId) {
        // Here the lookup runs inside the posted Runnable, on the main thread.
        sHandler.post(() -> show(QUtils.getContext().getString(resId), Toast.LENGTH_SHORT));
    }

    public static void showLongToastSafe(@StringRes final int resId) {
        sHandler.post(() -> show(QUtils.getContext().getString(resId), Toast.LENGTH_LONG));
    }

    /**
     * An empty message shows nothing.
     */
    public static void show(String msg, int duration) {
        // null also counts as empty, but blank text such as " " still shows.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(QUtils.getContext(), msg, duration).show();
    }
}
