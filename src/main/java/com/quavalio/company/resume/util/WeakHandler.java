package com.quavalio.company.resume.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler whose messages reach the callback through a weak reference, so a pending
 * message does not keep the owner alive. The owner holds this object, which holds the callback.
 */
public class WeakHandler {

    private final Handler.Callback mCallback;
    private final Handler mHandler;

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
