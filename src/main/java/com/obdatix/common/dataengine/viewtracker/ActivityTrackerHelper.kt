/*
 * Keeps one process-wide tracker that stores the current root view, forwards attach and detach to
 * a scroll tracker and a layout tracker, and triggers exposure checks on that view. Exposure calls
 * go to one ActivityTrackerExposureImpl, which this class delegates to and also hands to both
 * child trackers, so all three share it. attachRootView must run before exposure, since exposure
 * reads the stored root view.
 */
package com.obdatix.common.dataengine.viewtracker

import android.app.Activity
import android.view.View

import com.obdatix.common.dataengine.viewtracker.exposure.ActivityTrackerExposureImpl
import com.obdatix.common.dataengine.viewtracker.exposure.ITrackerExposure
import com.obdatix.common.dataengine.viewtracker.layout.ViewLayoutTracker
import com.obdatix.common.dataengine.viewtracker.scroll.ViewScrollTracker

import java.util.HashSet

import tracker.event.core.TrackerCore

class ActivityTrackerHelper private constructor(exposureDelegate: ITrackerExposure) : ITracker, ITrackerExposure by exposureDelegate {
    companion object {
        val instance = ActivityTrackerHelperHolder.singleActivityTrackerHelper
    }

    private object ActivityTrackerHelperHolder {
        val singleActivityTrackerHelper = ActivityTrackerHelper(ActivityTrackerExposureImpl())
    }

    private var trackers = mutableListOf<ITracker>()

    /**
     * Holds activity class names, so every instance of a disabled activity class matches, and
     * adding a name twice has no effect.
     */
    private var disableActivities = HashSet<String>()

    var rootView: View? = null
    init {
        trackers.add(ViewScrollTracker(exposureDelegate))
        trackers.add(ViewLayoutTracker(exposureDelegate))
    }

    fun containsDisableActivity(activity: Activity): Boolean {
        return disableActivities.contains(activity.componentName.className)
    }

    fun disableActivity(activity: Activity) {
        disableActivities.add(activity.componentName.className)
    }
    private val windowViewRouter by lazy { WindowViewRouter() }
    fun addWindowView(rootView: View) {
        if (TrackerCore.getInstance().builder.isDebug) windowViewRouter.addWindowView(rootView)
    }

    fun removeWindowView(rootView: View){
        if (TrackerCore.getInstance().builder.isDebug) windowViewRouter.removeWindowView(rootView)
    }

    /**
     * In debug builds the router visits window views first; only when it returns false is the
     * callback given the stored root view, which may be null.
     */
    fun traversalRootView(callback: (View?) -> Boolean){
        if (TrackerCore.getInstance().builder.isDebug) {
            if(!windowViewRouter.traversalRootView(callback)) callback.invoke(rootView)
        } else callback.invoke(rootView)
    }

    /**
     * 手动触发曝光
     */
    fun exposure(){
        rootView?.let {
            trackerExposure(it)
        }
    }
    override fun attachRootView(rootView: View?) {
        trackers.forEach {
            it.attachRootView(rootView)
        }
        // Must be set before exposure() below, which does nothing while rootView is null.
        this.rootView = rootView
        prepareData()
        //重置曝光
        resetExposure()
        //触发曝光
        exposure()
    }


    override fun detachRootView() {
        trackers.forEach {
            it.detachRootView()
        }
        //窗口销毁触发曝光
        trackerExposure(rootView, true)
        // Cleared only after the final exposure call above has used the old view.
        rootView = null
    }

}
