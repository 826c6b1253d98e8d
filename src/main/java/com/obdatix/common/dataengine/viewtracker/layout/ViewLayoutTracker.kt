/*
 * Runs an exposure check on every layout pass of the root view's tree while attached.
 */
package com.obdatix.common.dataengine.viewtracker.layout

import android.view.View
import android.view.ViewTreeObserver
import com.obdatix.common.dataengine.viewtracker.ITracker
import com.obdatix.common.dataengine.viewtracker.exposure.ITrackerExposure

/**
 * 布局变化（如数据加载后）时检查曝光
 */
class ViewLayoutTracker(private val exposure: ITrackerExposure) : ITracker {
    private var rootView: View? = null
    /**
     * A single instance, so detach removes the one added; rootView is read when it fires.
     */
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { exposure.trackerExposure(rootView) }

    override fun attachRootView(rootView: View?) {
        this.rootView = rootView
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    override fun detachRootView() {
        // Removes before clearing, since removal goes through the stored root.
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        rootView = null
    }
}
