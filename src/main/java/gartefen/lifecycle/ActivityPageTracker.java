/*
 * Lifecycle callbacks that turn activity resumes and pauses into tracking events: each resume
 * records the activity's class name and time, tells TrackerCore the current page, and uploads an
 * open event (type 5) after a subclass hook may adjust it. The matching pause looks up that time
 * and uploads a close event (type 6) carrying the stay duration. Static fields hold the top
 * activity and whether it is a FragmentContainer, so getChildFragmentName can report the visible
 * fragment from anywhere. The shared resume map is keyed by class name, so two live instances of
 * one activity class share a slot.
 */
package gartefen.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanovan.gartefen.entity.EventEntity;

import tracker.event.core.TrackerCore;

import gartefen.container.FragmentContainerChecker;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * activity监听
 *
 */

public abstract class ActivityPageTracker implements Application.ActivityLifecycleCallbacks {
    public final static String TAG = ActivityPageTracker.class.getSimpleName();
    /**
     * Maps class name to resume time in ms; an entry exists only between a resume and the next
     * pause of that name, which removes it.
     */
    public static Map<String, Long> mResumeNameAndTime = new ConcurrentHashMap<>();
    //页面停留时长上限：24小时
    public static long MAX_STAY_DURATION = 24 * 60 * 60 * 1000;
    //当前 top activity
    public static SoftReference<Activity> topActivity;
    // 当前 top activity 是否是带 FragmentContainer 注解的 FragmentActivity
    public static boolean isFragmentContainer = false;

    /**
     * Fully qualified class name, used both as the page id and as the key of the resume map.
     */
    public String getActivityName(Activity activity) {
        if (activity != null && activity.getComponentName() != null)
            return activity.getComponentName().getClassName();
        else {
            return "activity_or_activity.getComponentName()_is_null";
        }
    }

    /**
     * The instance's toString, passed to TrackerCore alongside the class name.
     */
    public String getActivityObject(Activity activity) {
        if (activity != null)
            return activity.toString();
        else {
            return "activity_or_activity.getComponentName()_is_null";
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        TrackerCore.setCreateCurrentId(getActivityName(activity), getActivityObject(activity));
        isFragmentContainer = FragmentContainerChecker.isFragmentContainer(activity);
        topActivity = new SoftReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TrackerCore.setResumeCurrentId(getActivityName(activity), getActivityObject(activity));
        TrackerCore.pageTraceResume(activity);
        isFragmentContainer = FragmentContainerChecker.isFragmentContainer(activity);
        topActivity = new SoftReference<>(activity);
        // A time with fewer than 13 digits, that is below 1,000,000,000,000 ms, is replaced by
        // Calendar's current time.
        long time = System.currentTimeMillis();
        String tts = String.valueOf(time);
        if (tts.length() < 13) {
            Calendar cal = Calendar.getInstance();
            time = cal.getTimeInMillis();
        }
        // Overwrites any earlier time for the same class name, so the next pause measures from
        // this resume.
        mResumeNameAndTime.put(getActivityName(activity), time);
        if (TrackerCore.getInstance().getBuilder().isDebug()) {
            String debugMessage = ">>>>onActivityResumed:" + getActivityName(activity);
        }
        // 基本事件app_open的打点
        EventEntity appOpenEventEntity = new EventEntity.EventBuider()
                .setEventType(5)
                .setCurrentId(getActivityName(activity))
                .builder(false);

        // 子类可在上传前处理打开事件
        beforeOpenEventUpload(activity, appOpenEventEntity);
        // The open event is uploaded through uploadEventNow on every resume.
        TrackerCore.getInstance().uploadEventNow(appOpenEventEntity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String name = getActivityName(activity);
        // Cleared on every pause, so getChildFragmentName returns an empty string until the next
        // create or resume sets it again.
        isFragmentContainer = false;
        // A pause without a recorded resume for that name sends no close event.
        if (mResumeNameAndTime.size() <= 0) {
            return;
        }
        if (!mResumeNameAndTime.containsKey(name)) {
            return;
        }
        //计算时间之差
        long duration;
        long time = System.currentTimeMillis();
        // A clock at or before the stored resume time gives duration 0. Example: a resume at
        // 1,000,000,000,000 and a pause at 1,000,000,005,000 give 5,000 ms, and any gap above
        // 86,400,000 is clamped to that value.
        if (time <= mResumeNameAndTime.get(name)) {
            duration = 0;
        } else {
            long currentTime = System.currentTimeMillis();
            String cts = String.valueOf(currentTime);
            long result;
            if (cts.length() < 13) {
                Calendar cal = Calendar.getInstance();
                result = cal.getTimeInMillis();
            } else {
                result = currentTime;
            }
            duration = result - mResumeNameAndTime.get(name);
            if (duration > MAX_STAY_DURATION) {
                duration = MAX_STAY_DURATION;
            }
            if (duration < 0) {
                duration = 0;
            }
        }
        //计算结束后从列表中删除
        mResumeNameAndTime.remove(name);
        if (TrackerCore.getInstance().getBuilder().isDebug()) {
            String debugMessage = ">>>>onActivityPaused:" + name + " duration=" + duration;
        }
        // 基本事件app_close
        EventEntity closeEventEntity = new EventEntity.EventBuider()
                .setEventType(6)
                .setCurrentId(name)
                .setDuration(duration)
                .builder(false);
        TrackerCore.getInstance().uploadEventNow(closeEventEntity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy produces no event here; it only notifies TrackerCore.
        TrackerCore.pageTraceDestory(activity);
    }

    /**
     * 当 Fragment 容器列表存在可见Fragment时，返回这个Fragment的类名，否则返回空串
     */
    public static String getChildFragmentName() {
        String childFragmentName = "";
        // The flag alone is not enough: the soft reference may be cleared, and
        // isFragmentContainer(null) is false, so a collected activity yields an empty string.
        if (isFragmentContainer && topActivity != null && FragmentContainerChecker.isFragmentContainer(topActivity.get())) {
            List<Fragment> fragments = ((FragmentActivity) topActivity.get()).getSupportFragmentManager().getFragments();
            // Takes the first fragment, in the fragment manager's list order, that is both visible
            // and has its user-visible hint set.
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                    childFragmentName = fragment.getClass().getName();
                    break;
                }
            }
        }
        return childFragmentName;
    }

    /**
     * Called on every resume before the open event is uploaded; implementations may modify the
     * entity in place.
     */
    public abstract void beforeOpenEventUpload(Activity activity, EventEntity appOpenEventEntity);
}
