/*
 * Detects dropped frames on the main thread with a Choreographer frame callback that re-posts
 * itself each frame and compares consecutive vsync timestamps. init starts the loop and registers
 * lifecycle callbacks. Resumed activities and fragments set the current page through begin and
 * appendBegin, and paused activities call end. When the estimated skip exceeds the configured
 * threshold, an FPSBean for the current page id is passed to probe.
 */
package com.quanovan.mobile.qpm.probe.fps

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Choreographer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.FPSBean
import com.quanovan.mobile.qpm.IWebFragmentHost

/**
 * 帧率探针
 */
@Deprecated("使用性能更好的V2替代")
class FPSNormalProbe : FPSBaseProbe(), IFPSProbe, Choreographer.FrameCallback {
    /**
     * Timestamp of the previous frame. It is zero until the first callback, so that callback
     * always computes a skip of 0.
     */
    private var frameTimeNanos: Long = 0L
    private var skippedFrames: Long = 0L
    override fun doFrame(frameTimeNanos: Long) {
        if (QPM.isEnable()){
            if (isTrigger()){
                // 按每帧16ms估算两次回调之间丢失的帧数
                skippedFrames = if (this.frameTimeNanos != 0L) {
                    (frameTimeNanos - this.frameTimeNanos) / 16_000_000L - 1
                } else {
                    0L
                }
                val fpsThreshold = QPM.config?.fpsThreshold ?: 6L
                // With the default threshold of 6, a 128 ms gap gives 128/16 - 1 = 7 skipped
                // frames and is reported, while a 112 ms gap gives 6 and is not. Integer division
                // drops partial frames.
                if (skippedFrames > fpsThreshold) {//丢帧超过阈值时上报
                    // Nothing is reported while getFPSPageId returns null.
                    val pageId = getFPSPageId()
                    pageId?.let {
                        val fpsBean = FPSBean(it, skippedFrames, 0.0)
                        probe(fpsBean)
                    }
                }
            }
            // Stored on every callback, triggered or not, so the next gap is always measured from
            // the immediately preceding frame.
            this.frameTimeNanos = frameTimeNanos
            // A frame callback fires once, so re-posting keeps the loop alive. When QPM is
            // disabled the callback is not re-posted, and nothing in this class posts it again
            // after init.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun init(application: Application) {
        // Starts the frame loop; doFrame re-posts itself from here on.
        Choreographer.getInstance().postFrameCallback(this); //初始化
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                end()
            }

            override fun onActivityResumed(activity: Activity) {
                // Defers begin to the first idle moment of the main queue. Returning false removes
                // the idle handler after it runs once.
                Looper.myQueue().addIdleHandler {
                    if (activity is IWebFragmentHost) {
                        // A host's customComponentName takes precedence over the component's short
                        // class name.
                        val simpleName = if (activity.customComponentName == null) {
                            activity.componentName?.shortClassName
                        } else {
                            activity.customComponentName
                        }
                        begin(simpleName)
                    } else {
                        begin(activity.componentName?.shortClassName)
                    }
                    false
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityDestroyed(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    // Registered recursively, so nested child fragments also report their resumes.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        fragmentLifecycleCallbacks, true
                    )
                }
            }
        })
    }

    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentCreated(fm, f, savedInstanceState)
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            // Fragments whose simple class name equals ignoreFragment are skipped. Anonymous
            // classes have no simple name and are skipped too.
            if (QPM.config?.ignoreFragment != f::class.simpleName) {
                f::class.simpleName?.let {
                    appendBegin(it)
                }
            }
        }
    }
}
