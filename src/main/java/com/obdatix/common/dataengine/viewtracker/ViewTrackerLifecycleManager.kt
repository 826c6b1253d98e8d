package com.obdatix.common.dataengine.viewtracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import gartefen.lifecycle.ActivityPageTracker

/**
 * The lifecycle of the screen on top (the page tracker's top activity), for views shown outside
 * an activity's own tree (popup windows) to follow.
 */
object ViewTrackerLifecycleManager {

    @JvmStatic
    fun getTopLifecycle(): Lifecycle? {
        return (ActivityPageTracker.topActivity?.get() as? LifecycleOwner)?.lifecycle
    }
}
