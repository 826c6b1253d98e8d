/*
 * Measures dropped frames on API 24+ by listening to per-window FrameMetrics. init registers
 * activity lifecycle callbacks that attach this listener to each non-ignored activity's window,
 * delivered on ProbeEngine's handler thread, and add fragment callbacks. Activity resume and pause
 * call begin and end, and fragment resume and pause call appendBegin and appendEnd. Each frame's
 * total duration is turned into a count of frame intervals, which is passed to dumpCount and avg
 * once warm-up frames have passed and isPageWorking is true.
 */
package com.quanovan.mobile.qpm.probe.fps

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.FrameMetrics
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.engine.ProbeEngine
import com.quanovan.mobile.qpm.IWebFragmentHost

@RequiresApi(Build.VERSION_CODES.N)
class FPSNPlugsProbe : FPSBaseProbe(), IFPSProbe, Window.OnFrameMetricsAvailableListener {

    private var skippedFrames: Long = 0L
    private var warmupFrames: Int = 0

    /**
     * 1,000,000,000 / 60 = 16,666,666.67, truncated by toLong to 16,666,666 ns per frame.
     */
    private var mFrameIntervalNanos = (1000000000 / 60.toFloat()).toLong()
    /**
     * Simple names of activities whose window got the listener. Two instances of the same class
     * add the name twice, and each destroy removes one occurrence.
     */
    private val activityNames: MutableList<String> = arrayListOf()

    override fun init(application: Application) {
        // getRefreshRate returns 60f, so this again yields 16,666,666 ns.
        mFrameIntervalNanos = (1000000000 / getRefreshRate(application)).toLong()
        val handler: Handler = ProbeEngine.handler
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, p1: Bundle?) {

                //  如果是)qpmConfig?.ignoreActivity，不进行处理
                if (QPM.config?.ignoreActivity == activity::class.simpleName) return

                if (activity is FragmentActivity) {
                    // Passing true also reports fragments nested inside other fragments.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
                }

                activity::class.simpleName?.let {
                    activityNames.add(it)
                    activity.window.addOnFrameMetricsAvailableListener(this@FPSNPlugsProbe, handler)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                //  如果是)qpmConfig?.ignoreActivity，不进行处理
                if (QPM.config?.ignoreActivity == activity::class.simpleName) return

                // Any exception from unregistering the fragment callbacks or the frame listener is
                // printed and swallowed, so the app's destroy path keeps going.
                try {
                    if (activity is FragmentActivity) {
                        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
                    }
                    activity::class.simpleName?.let {
                        if (activityNames.contains(it)) {
                            activity.window.removeOnFrameMetricsAvailableListener(this@FPSNPlugsProbe)
                            activityNames.remove(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onActivityPaused(activity: Activity) {
                //  如果是)qpmConfig?.ignoreActivity,不进行处理
                if (QPM.config?.ignoreActivity == activity::class.simpleName) return
                if (QPM.config?.ignoreActivity == activity::class.simpleName) return

                // Closes the measurement started by begin in onActivityResumed.
                end()
            }

            override fun onActivityResumed(activity: Activity) {
                //  如果是)qpmConfig?.ignoreActivity,不进行处理
                if (QPM.config?.ignoreActivity == activity::class.simpleName) return
                // A web host can supply its own name; when customComponentName is null, the
                // component's short class name is used instead.
                if (activity is IWebFragmentHost) {
                    begin(activity.customComponentName ?: activity.componentName?.shortClassName)
                } else {
                    begin(activity.componentName?.shortClassName)
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, p1: Bundle) {
            }
        })
    }

    private fun getRefreshRate(application: Application): Float = 60f

    /**
     * Registered on every non-ignored FragmentActivity. Resume opens a segment named after the
     * fragment's simple class name, and pause closes it with appendEnd, which takes no name.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentCreated(fm, f, savedInstanceState)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            //  如果是)qpmConfig?.ignoreFragment,不进行处理
            if (QPM.config?.ignoreFragment == f::class.simpleName) return

            f::class.simpleName?.let {
                appendBegin(it)
            }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            //  如果是)qpmConfig?.ignoreFragment,不进行处理
            if (QPM.config?.ignoreFragment == f::class.simpleName) return

            f::class.simpleName?.let {
                appendEnd()
            }
        }
    }

    override fun onFrameMetricsAvailable(
            window: Window?,
            frameMetrics: FrameMetrics?,
            dropCountSinceLastInvocation: Int) {
        // When QPM is disabled the method returns before the warm-up counter is touched.
        if (!QPM.isEnable()) return
        frameMetrics?.let {
            try {
                // Works on a copy made with the FrameMetrics copy constructor, since the platform
                // may reuse the instance it passes in.
                val mFrameMetricsTemp = FrameMetrics(it)
                val totalDuration = mFrameMetricsTemp.getMetric(FrameMetrics.TOTAL_DURATION)
                val firstFrame = mFrameMetricsTemp.getMetric(FrameMetrics.FIRST_DRAW_FRAME)
                // A first-draw frame resets the counter to 0. Later frames count up, and the
                // counter is capped at 10.
                if (firstFrame == 1L) {
                    warmupFrames = 0
                } else if (warmupFrames < 10) {
                    warmupFrames += 1
                }

                val workingPage = isPageWorking()

                // Only count dropped frames once a few non-first frames have been drawn
                if (workingPage && firstFrame != 1L && warmupFrames > 3) {
                    // Integer division. A 50,000,000 ns frame gives 50,000,000 / 16,666,666 = 3,
                    // so avg receives 60 - 3 = 57. A frame under 16.67 ms gives 0 and avg receives
                    // 60. A frame longer than about one second gives more than 60, so the value
                    // passed to avg is negative.
                    skippedFrames = totalDuration / mFrameIntervalNanos
                    dumpCount(skippedFrames)
                    avg(60 - skippedFrames)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
