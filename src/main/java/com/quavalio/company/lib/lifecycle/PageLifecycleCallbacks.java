/*
 * Keeps ViewManager's activity list in step with the activity lifecycle. Each created activity is
 * added, and each destroyed one is passed to finishActivity. Subclasses can override the remaining
 * callbacks.
 */
package com.quavalio.company.lib.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.quavalio.company.lib.base.ViewManager;

/**
 * @description 页面创建时加入 ViewManager，销毁时从 ViewManager 中移除。
 */
public abstract class PageLifecycleCallbacks extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        ViewManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        ViewManager.getInstance().finishActivity(activity);
    }
}
