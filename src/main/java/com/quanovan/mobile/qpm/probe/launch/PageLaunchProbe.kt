/*
 * Measures how long each page takes to appear by hooking activity and fragment lifecycles and
 * passing begin, end and probe events to the wrapped delegate. init() registers an activity
 * tracker. For each non-launcher activity, the tracker attaches the shared fragment callbacks,
 * calls begin and beginCustom on create, posts an end after resume and sends probe on pause. Start
 * and stop become showPage and hidePage on the delegate for every activity. begin, end, probe and
 * the two endCustom helpers do nothing before init() runs or while QPM.isEnable() is false, while
 * the other overrides pass straight through.
 */
package com.quanovan.mobile.qpm.probe.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.IWebFragmentHost

class PageLaunchProbe(private val delegate: IPageLaunchProbe) : IPageLaunchProbe {

    /**
     * Only init() sets this, and the shown code never clears it, so gated events raised between
     * preInit and init are dropped rather than queued.
     */
    private var isInit = false

    /**
     * One instance is shared by every FragmentActivity the tracker registers it on, and it is
     * registered recursively so child fragments are reported too.
     */
    private val fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                // With no config the comparison is against null, so every fragment with a simple
                // name is tracked. A fragment whose simple name equals ignoreFragment starts no
                // timing, and a class with no simple name is skipped by the let.
                if (QPM.config?.ignoreFragment != f::class.simpleName) {
                    f::class.simpleName?.let {
                        begin(it)
                        beginCustom(it)
                    }
                }
            }

            // There is no ignore check here, so an ignored fragment is still probed when it
            // pauses.
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                f::class.simpleName?.let {
                    probe(it)
                }
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                if (QPM.config?.ignoreFragment != f::class.simpleName) {
                    // The end is posted to the fragment's view so it runs on a later main-thread
                    // message after onResume returns, and a fragment without a view records no
                    // end.
                    f::class.simpleName?.let { page ->
                        f.view?.post { endFragmentAfterResume(this@PageLaunchProbe, page) }
                    }
                }
            }

            private fun endFragmentAfterResume(probe: PageLaunchProbe, name: String) {
                probe.end(name, FRAGMENT_TYPE)
            }
        }

    override fun begin(pageId: String) {
        if (!QPM.isEnable()) {
            return
        }
        // Ignored until init() has been called
        if (!isInit) {
            return
        }
        delegate.begin(pageId)
    }

    override fun end(pageId: String, type: Int, costTime: Long) {
        if (!QPM.isEnable()) {
            return
        }
        if (!isInit) {
            return
        }
        delegate.end(pageId, type, costTime)
    }

    override fun preInit(application: Application) {
        delegate.preInit(application)
    }

    /**
     * isInit is set before the enable check, so after init the gates depend only on
     * QPM.isEnable(). The launcher class comes from the package's launch intent. If there is none
     * it is null, and no activity is then treated as the launcher.
     */
    override fun init(application: Application) {
        isInit = true
        if (QPM.isEnable()) {
            val launcherClassName: String? = application
                .packageManager
                .getLaunchIntentForPackage(application.packageName)
                ?.component
                ?.className
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(launcherClassName, this))
            delegate.init(application)
        }
    }

    /**
     * Unlike begin, the custom and visibility calls below are forwarded without the enable and
     * init checks.
     */
    override fun beginCustom(pageId: String) {
        delegate.beginCustom(pageId)
    }

    override fun endCustom(pageId: String, type: Int, costTime: Long) {
        delegate.endCustom(pageId, type, costTime)
    }

    override fun probe(pageId: String) {
        if (!QPM.isEnable()) {
            return
        }
        if (!isInit) {
            return
        }
        delegate.probe(pageId)
    }

    override fun backgroundPage(pageId: String) {
        delegate.backgroundPage(pageId)
    }

    override fun showPage(pageId: String) {
        delegate.showPage(pageId)
    }

    override fun hidePage(pageId: String) {
        delegate.hidePage(pageId)
    }

    /**
     * Lets a caller close a custom fragment timing under CUSTOM_FRAGMENT_TYPE, since the automatic
     * callbacks never call this.
     */
    fun endCustomFragment(pageId: String) {
        if (!QPM.isEnable()) {
            return
        }
        if (!isInit) {
            return
        }
        delegate.endCustom(pageId, CUSTOM_FRAGMENT_TYPE)

    }

    fun endCustomActivity(pageId: String) {
        if (!QPM.isEnable()) {
            return
        }
        if (!isInit) {
            return
        }
        delegate.endCustom(pageId, CUSTOM_ACTIVITY_TYPE)
    }


    // Tracks all activities except the launcher activity
    private class ActivityLifecycleTracker(
        private val launcherClassName: String?,
        private val probe: PageLaunchProbe
    ) : Application.ActivityLifecycleCallbacks {

        /**
         * Used for IWebFragmentHost activities so the end uses the same page id that begin used in
         * onActivityCreated.
         */
        private fun endCustomPageAfterResume(probe: PageLaunchProbe, activity: Activity) {
            probe.end(probe.getActivityPageId(activity), ACTIVITY_TYPE)
        }

        /**
         * For other activities the short class name equals getActivityPageId's result, so begin
         * and end share one key.
         */
        private fun endPageAfterResume(
            probe: PageLaunchProbe,
            activity: Activity) {
            probe.end(activity.componentName.shortClassName, ACTIVITY_TYPE)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity.componentName.className != launcherClassName) {
                if (activity is FragmentActivity) {
                    activity.supportFragmentManager
                        .registerFragmentLifecycleCallbacks(probe.fragmentLifecycleCallbacks, true)
                }

                val pageId = probe.getActivityPageId(activity)
                probe.begin(pageId)
                probe.beginCustom(pageId)
            }
        }

        /**
         * Runs for every activity, the launcher included, unlike the create, resume and pause
         * handlers.
         */
        override fun onActivityStarted(activity: Activity) {
            probe.delegate.showPage(probe.getActivityPageId(activity))
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity.componentName.className != launcherClassName) {
                if (activity is IWebFragmentHost) {
                    // Posting to the decor view defers end until after onResume returns, and an
                    // activity with no window records no end.
                    activity.window?.decorView?.post { endCustomPageAfterResume(probe,activity) }
                } else {
                    activity.window?.decorView?.post { endPageAfterResume(probe,activity) }
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            probe.delegate.hidePage(probe.getActivityPageId(activity))
        }

        /**
         * Probe uses the same page id as the resumed end for each kind of activity.
         */
        override fun onActivityPaused(activity: Activity) {
            if (activity.componentName.className != launcherClassName) {
                if (activity is IWebFragmentHost) {
                    probe.probe(probe.getActivityPageId(activity))
                } else {
                    probe.probe(activity.componentName.shortClassName)
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        /**
         * Removes the shared callbacks from this activity's fragment manager, pairing the
         * registration made in onActivityCreated.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activity.componentName.className != launcherClassName) {
                if (activity is FragmentActivity) {
                    activity.supportFragmentManager
                        .unregisterFragmentLifecycleCallbacks(probe.fragmentLifecycleCallbacks)
                }
            }
        }
    }

    fun getActivityPageId(activity: Activity): String {
        return if (activity is IWebFragmentHost) {
            if (!TextUtils.isEmpty(activity.flutterUrlName)) {
                "flutter://${activity.flutterUrlName}"
            } else {
                activity.customComponentName ?: activity.componentName.shortClassName
            }
        } else {
            activity.componentName.shortClassName
        }
    }

    /**
     * Type codes passed to end and endCustom, with a plain and a custom variant for each of
     * activity, fragment and window.
     */
    companion object {
        const val ACTIVITY_TYPE = 100
        const val CUSTOM_ACTIVITY_TYPE = 101
        const val FRAGMENT_TYPE = 200
        const val CUSTOM_FRAGMENT_TYPE = 201
        const val WINDOW_TYPE = 300
        const val CUSTOM_WINDOW_TYPE = 301
    }
}
