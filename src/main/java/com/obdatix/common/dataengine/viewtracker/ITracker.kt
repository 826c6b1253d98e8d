/*
 * Hooks a tracker's listeners onto a page's root view and off again.
 */
package com.obdatix.common.dataengine.viewtracker

import android.view.View

/**
 * 挂在页面根视图上的跟踪器
 */
interface ITracker {
    fun attachRootView(rootView: View?)

    fun detachRootView()
}
