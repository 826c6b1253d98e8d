/*
 * Derives tracking page ids from Android pages and reports a resumed fragment to TrackerCore as
 * the current page.
 */
package tracker.event.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 页面名称的取法：Activity 用组件类名，Fragment 用类名；Fragment 可见时记为当前页面。
 * 子类可以给 Flutter / H5 容器返回各自的页面 id。
 */
public class BaseTraceHelper {

    public String getActivityName(Activity activity) {
        if (activity != null && activity.getComponentName() != null) {
            return activity.getComponentName().getClassName();
        }
        // A fixed marker stands in for the name when there is no activity or no component.
        return "activity_or_activity.getComponentName()_is_null";
    }

    public String getFragmentName(Fragment fragment) {
        return fragment.getClass().getName();
    }

    public void onFragmentResume(Fragment fragment) {
        // toString tells two instances of one fragment class apart, so TrackerCore treats a new
        // instance as a new page.
        TrackerCore.setResumeCurrentId(getFragmentName(fragment), fragment.toString());
    }
}
