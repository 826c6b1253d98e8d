package com.obdatix.common.dataengine.viewtracker.exposure

import android.os.SystemClock
import android.view.View
import com.obdatix.common.dataengine.viewtracker.TrackerTagHelper
import com.quanovan.gartefen.entity.EventEntity

/**
 * Exposure of one page: scans at most every SCAN_INTERVAL ms (scrolling asks on every frame)
 * unless forced, and reports each tagged view once per stay in sight.
 */
class ActivityTrackerExposureImpl : ITrackerExposure {
    private val currentVisiableData = mutableListOf<EventEntity>()
    private val nowVisiable = mutableListOf<String>()
    private val lastVisiable = mutableListOf<String>()
    private var lastScan = 0L

    override fun prepareData() {
        lastVisiable.clear()
    }

    override fun resetExposure() {
        lastVisiable.clear()
        lastScan = 0
    }

    override fun resetItemExposure(id: String, tag: String) {
        lastVisiable.remove(TrackerTagHelper.getTrackerViewId(id, tag))
    }

    override fun trackerExposure(view: View?, isForce: Boolean) {
        view ?: return
        val now = SystemClock.uptimeMillis()
        if (!isForce && now - lastScan < SCAN_INTERVAL) {
            return
        }
        lastScan = now
        TrackerExposure.findViewWithTagAndReport(view, currentVisiableData, nowVisiable, lastVisiable)
    }

    companion object {
        const val SCAN_INTERVAL = 100L
    }
}
