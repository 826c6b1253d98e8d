/*
 * Tracks whether any activity is resumed and tells registered listeners when the app moves between
 * foreground and background. A single instance registered for activity lifecycle callbacks
 * receives resume and pause events. A resume sets foreground at once, while a pause only schedules
 * a main-thread check that declares background if no activity has resumed within CHECK_DELAY. It
 * also forwards pause and resume to MobclickAgent, and adds activities to ActivityManager on
 * creation and finishes them there on destruction. init, or a get with an Application or Context,
 * must run before the no-argument get.
 */
package com.quavalio.company.lib.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quavalio.company.lib.base.ActivityManager;
import com.quavalio.company.lib.log.QLogUtils;
import com.quanovan.gartefen.entity.EventEntity;
import com.umeng.analytics.MobclickAgent;

import gartefen.lifecycle.ActivityPageTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * app是否切换到前台监听
 *
 */
public class ForegroundCallbacks extends ActivityPageTracker {
    public static final String TAG = ForegroundCallbacks.class.getSimpleName();
    /**
     * Milliseconds the background check waits after a pause; a resume inside this window cancels
     * the check.
     */
    public static final long CHECK_DELAY = 500;
    public static ForegroundCallbacks instance;
    /**
     * foreground is the reported state; paused records whether the last event was a pause, and the
     * delayed check re-reads it.
     */
    public boolean foreground = false, paused = true;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable check;
    /**
     * The copy-on-write list lets a listener add or remove listeners during notification without a
     * ConcurrentModificationException.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    /**
     * Creates the instance once and registers it for activity lifecycle callbacks.
     *
     * @return an initialised Foreground instance
     */
    public static ForegroundCallbacks init(Application application) {
        // Once an instance exists, init returns it and does not register a second time.
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    public static ForegroundCallbacks get(Context ctx) {
        if (instance == null) {
            Context appContext = ctx.getApplicationContext();
            // Only an Application context can register the callbacks; any other application
            // context makes get throw IllegalStateException.
            if (appContext instanceof Application) {
                return init((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * The activity last created or resumed, or null.
     */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public static ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void beforeOpenEventUpload(Activity activity, EventEntity eventEntity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        ActivityManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        MobclickAgent.onResume(activity);
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels a pending background check, so a pause followed by a resume within 500 ms leaves
        // foreground untouched.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Listeners hear onBecameForeground only on a change from background to foreground. An
        // exception from one listener is logged and the rest are still called.
        if (wasBackground) {
            QLogUtils.d(TAG, "went foreground");
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception exc) {
                    QLogUtils.d(TAG, "Listener threw exception!:" + exc.toString());
                }
            }
        } else {
            QLogUtils.d(TAG, "still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        MobclickAgent.onPause(activity);
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Example: activity A pauses at t=0 and B resumes at t=200 ms, so the check is removed and
        // nothing fires. If nothing resumes, then at t=500 ms foreground && paused holds and
        // listeners get onBecameBackground.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    QLogUtils.d(TAG, "went background");
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception exc) {
                            QLogUtils.d(TAG, "Listener threw exception!:" + exc.toString());
                        }
                    }
                } else {
                    QLogUtils.d(TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Each destroyed activity is handed to ActivityManager.finishActivity, pairing with the
        // addActivity call made on creation.
        ActivityManager.getAppManager().finishActivity(activity);
    }

    public interface Listener {
        public void onBecameForeground();

        public void onBecameBackground();
    }
}
