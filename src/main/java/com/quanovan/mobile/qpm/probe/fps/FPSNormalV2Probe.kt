/*
 * Measures per-frame main-thread cost by inserting callbacks directly into Choreographer's
 * internal input and commit callback queues through reflection. init looks up the queue lock, the
 * queue array and each queue's addCallbackLocked method, then onStart queues this Runnable at the
 * head of the input queue. run stamps the frame start and queues doFrameEnd on the commit queue.
 * doFrameEnd converts the elapsed time into 16 ms frames, passes the result to dumpCount and avg,
 * and re-queues run, so the two callbacks alternate once per frame. Lifecycle callbacks set the
 * current page through begin, end, appendBegin and appendEnd, except for names matching the ignore
 * settings.
 */
package com.quanovan.mobile.qpm.probe.fps

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.Choreographer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quanovan.mobile.qpm.QPM
import java.lang.reflect.Method
import com.quanovan.mobile.qpm.IWebFragmentHost
import com.quanovan.mobile.qpm.utils.ReflectUtil

/**
 * 帧率探针
 */
class FPSNormalV2Probe : FPSBaseProbe(), IFPSProbe, Runnable {
    /**
     * Number of 16 ms frames the last measured frame took.
     */
    private var count: Long = 0L
    /**
     * Set once by onStart and never cleared here. Until then, run cannot be added to the input
     * queue.
     */
    private var isAlive = false//探针是否启动
    /**
     * Found in init. If the lookup fails it stays null, and addFrameCallback adds nothing for that
     * queue.
     */
    private var addCommitQueue: Method? = null
    private var addInputQueue: Method? = null;
    private var choreographer: Choreographer? = null;
    /**
     * Choreographer's internal lock, held around each addCallbackLocked call.
     */
    private var callbackQueueLock: Any? = null
    private var callbackQueues: Array<Any?>? = null;
    /**
     * One flag per Choreographer queue index, 0 to 4. A flag is true while one of our callbacks is
     * pending in that queue, so addFrameCallback keeps at most one there.
     */
    private var callbackExist = BooleanArray(5)
    /**
     * System.nanoTime at the start of the current frame, or 0 when no frame is being measured.
     */
    private var queueCost: Long = 0L;
    /**
     * Used as a warm-up counter. It is reset on activity resume and incremented per frame up to
     * 10. Measurement starts only once it exceeds 3.
     */
    private var skippedFrames: Long = 0L;

    /**
     * 通过反射向Choreographer对应的回调队列中添加回调
     */
    @Synchronized
    private fun addFrameCallback(type: Int, callback: Runnable, isAddHeader: Boolean) {
        // Prevents a second run or doFrameEnd being queued for the same frame.
        if (callbackExist[type]) {
            return
        }
        // Before onStart, the input-queue callback that drives the cycle is never added.
        if (!isAlive && type == inputQueueIndex) {
            return
        }
        try {
            callbackQueueLock?.let { lock ->
                synchronized(lock) {
                    val method = when (type) {
                        inputQueueIndex -> addInputQueue
                        commitQueueIndex -> addCommitQueue
                        else -> null
                    }
                    if (method != null) {
                        // A due time of -1 sorts run ahead of input callbacks queued with real
                        // uptimes. The commit callback uses the current uptime, so it is due at
                        // once.
                        method.invoke(
                            callbackQueues?.get(type), if (isAddHeader) -1L else SystemClock.uptimeMillis(), callback, null
                        )
                        // Set only after a successful invoke. If an exception is thrown, the flag
                        // stays false.
                        callbackExist[type] = true
                    }
                }
            }

        } catch (e: Exception) {
            // Reflection failures are printed and swallowed, which leaves that callback unqueued.
            e.printStackTrace()
        }
    }

    /**
     * ui线程queue
     */
    override fun run() {
        doFrameBegin()
        // Choreographer has already taken run out of the input queue, so the flag is cleared to
        // allow the next frame's run to be added.
        callbackExist[inputQueueIndex] = false
        // The commit queue runs after drawing in the same frame, so doFrameEnd closes the span
        // that doFrameBegin opened.
        addFrameCallback(commitQueueIndex, Runnable { doFrameEnd() }, false)
    }

    private fun doFrameBegin() {
        queueCost = System.nanoTime()
    }

    private fun doFrameEnd() {
        if (skippedFrames < 10) {
            skippedFrames++
        }
        // Suppose the warm-up has passed (four frames after a resume) and the input-to-commit span
        // is 40 ms. Then count is 40/16 = 2 and avg(58) is called. Any span under 16 ms gives 0
        // and avg(60).
        if (isTrigger() && skippedFrames > 3) {
            // 按每帧16ms估算本帧耗费的帧数
            count = if (queueCost != 0L) {
                (System.nanoTime() - queueCost) / 16_000_000L
            } else {
                0L
            }
            dumpCount(count);
            avg(60 - count)
        }
        // Reset under the same instance lock that addFrameCallback and onStart use.
        synchronized(this) {
            callbackExist[commitQueueIndex] = false;
            queueCost = 0L
        }
        // Queues run at the head of the next frame's input queue, which closes the per-frame
        // cycle.
        addFrameCallback(inputQueueIndex, this, true)
    }

    override fun init(application: Application) {
        try {
            // Choreographer.getInstance returns the instance for the calling thread's looper, so
            // init must run on the main thread to measure UI frames.
            choreographer = Choreographer.getInstance();
            callbackQueueLock = ReflectUtil.reflectObject(choreographer!!, "mLock", Any())
            callbackQueues = ReflectUtil.reflectObject(choreographer!!, "mCallbackQueues", null)
            // Without the queue array, neither method is looked up; onStart still runs but adds
            // nothing.
            if (callbackQueues != null) {
                addInputQueue = ReflectUtil.reflectMethod(
                    callbackQueues!![inputQueueIndex], callbackMethodName, Long::class.java, Any::class.java, Any::class.java
                )
                addCommitQueue = ReflectUtil.reflectMethod(
                    callbackQueues!![commitQueueIndex], callbackMethodName, Long::class.java, Any::class.java, Any::class.java
                )
            }
            onStart();

        } catch (e: Exception) {
            e.printStackTrace()
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                // Activities whose simple class name equals ignoreActivity neither end nor begin a
                // page.
                if (QPM.config?.ignoreActivity != activity::class.simpleName) {
                    end()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (QPM.config?.ignoreActivity != activity::class.simpleName) {
                    // Restarts the warm-up, so the first frames after a resume are not measured.
                    skippedFrames = 0L
                    if (activity is IWebFragmentHost) {
                        val simpleName = if (activity.customComponentName == null) {
                            activity.componentName?.shortClassName
                        } else {
                            activity.customComponentName
                        }
                        begin(simpleName)
                    } else {
                        begin(activity.componentName?.shortClassName)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (QPM.config?.ignoreActivity != activity::class.simpleName) {
                    if (activity is FragmentActivity) {
                        // Registered recursively, so nested child fragments are tracked as well.
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            fragmentLifecycleCallbacks, true
                        )
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (QPM.config?.ignoreActivity != activity::class.simpleName) {
                    if (activity is FragmentActivity) {
                        try {
                            // Balances the registration made in onActivityCreated. Failures are
                            // printed and ignored.
                            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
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
            // Fragments matching ignoreFragment, or with no simple class name, neither end nor
            // begin a page.
            if (QPM.config?.ignoreFragment != f::class.simpleName) {
                f::class.simpleName?.let {
                    appendEnd()
                }
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            if (QPM.config?.ignoreFragment != f::class.simpleName) {
                f::class.simpleName?.let {
                    appendBegin(it)
                }
            }
        }
    }

    /**
     * Starts the cycle at most once per instance; later calls do nothing. The flag array is
     * replaced before the first add, so no stale flag can block it.
     */
    fun onStart() {
        synchronized(this) {
            if (!isAlive) {
                isAlive = true
                synchronized(this) { callbackExist = BooleanArray(5) }
                addFrameCallback(inputQueueIndex, this, true)
            }
        }
    }

    companion object {
        /**
         * Indices of the input and commit queues inside Choreographer's callback queue array.
         */
        private const val inputQueueIndex = 0
        private const val commitQueueIndex = 4
        /**
         * Name of the internal queue method invoked with a due time, the callback and a null
         * token.
         */
        private const val callbackMethodName = "addCallbackLocked"
    }
}
