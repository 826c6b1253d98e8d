/*
 * Runs an exposure check whenever something in the root view's tree scrolls, while attached.
 */
package com.obdatix.common.dataengine.viewtracker.scroll

import android.view.View
import android.view.ViewTreeObserver
import com.obdatix.common.dataengine.viewtracker.ITracker
import com.obdatix.common.dataengine.viewtracker.exposure.ITrackerExposure

/**
 * 滚动时检查曝光
 */
class ViewScrollTracker(private val exposure: ITrackerExposure) : ITracker {
    private var rootView: View? = null
    private val listener = ViewTreeObserver.OnScrollChangedListener { exposure.trackerExposure(rootView) }

    override fun attachRootView(rootView: View?) {
        this.rootView = rootView
        // A null root registers nothing but still replaces the stored one.
        rootView?.viewTreeObserver?.addOnScrollChangedListener(listener)
    }

    override fun detachRootView() {
        // Unregisters from the stored root before clearing it.
        rootView?.viewTreeObserver?.removeOnScrollChangedListener(listener)
        rootView = null
    }
}
