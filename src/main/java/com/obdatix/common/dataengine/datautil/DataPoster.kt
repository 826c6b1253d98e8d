package com.obdatix.common.dataengine.datautil

import android.view.View
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper
import com.quanovan.gartefen.entity.EventEntity

/**
 * 埋点上报入口：点击（由点击插桩调用）与曝光
 */
object DataPoster {

    /**
     * Reports a click on the nearest view, from the clicked one up through its parents, that
     * carries trace data; an exposure-only view reports nothing.
     */
    @JvmStatic
    fun clickByAsm(view: View?) {
        var target: View? = view
        while (target != null) {
            if (TraceTagHelper.getTagData(target) != null) {
                if (!TraceTagHelper.isIgnoreClick(target)) {
                    TraceDataUtil.traceClickEvent(TraceTagHelper.getTagData(target))
                }
                return
            }
            target = target.parent as? View
        }
    }

    @JvmStatic
    fun traceExposureEvent(entity: EventEntity?) {
        TraceDataUtil.traceExposureEvent(entity)
    }
}
