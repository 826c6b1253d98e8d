package com.obdatix.common.dataengine.viewtracker

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obdatix.common.dataengine.viewtracker.exposure.TrackerExposure
import com.quanovan.gartefen.entity.EventEntity

/**
 * 页面曝光：扫描 rootView 下带埋点标记且可见的视图，上报此前未曝光的那些。
 * A view is reported again only after it has left the screen, or after the page is resumed or
 * its data reloaded, which start a new round.
 */
class ViewTrackerHelper(private var rootView: View?) : DefaultLifecycleObserver {
    private val currentVisiableData = mutableListOf<EventEntity>()
    private val nowVisiable = mutableListOf<String>()
    private val lastVisiable = mutableListOf<String>()

    /**
     * Starts a new round: every visible view counts as newly exposed at the next report.
     */
    fun prepareData() {
        lastVisiable.clear()
    }

    /**
     * Reports the views that came into sight since the last report.
     */
    fun report() {
        rootView?.let {
            TrackerExposure.findViewWithTagAndReport(it, currentVisiableData, nowVisiable, lastVisiable)
        }
    }

    fun pepareDataAndReport() {
        prepareData()
        report()
    }

    fun resume() {
        pepareDataAndReport()
    }

    fun destory() {
        rootView = null
        currentVisiableData.clear()
        nowVisiable.clear()
        lastVisiable.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destory()
    }
}
