package com.quavalio.company.lib.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the created activities kept by ForegroundCallbacks; pages opened from the web container
 * close the top ones through pop(count).
 */
public class ActivityManager {

    public static ActivityManager instance;

    public final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack; it is not finished here, ForegroundCallbacks calls this
     * once it is destroyed.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭指定数量的Activity
     */
    public void pop(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
