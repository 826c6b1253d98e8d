package com.quavalio.company.lib.dataengine.util

import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil

/**
 * Click and exposure tracking by the three position ids (page, block, position).
 */
object QTraceDataUtil {

    fun traceClickEvent(positionFir: Long, positionSec: Long, positionThi: Long) {
        TraceDataUtil.traceClickEvent(TraceData(positionFir, positionSec, positionThi))
    }

    fun traceExposureEvent(positionFir: Long, positionSec: Long, positionThi: Long) {
        TraceDataUtil.traceExposureEvent(TraceData(positionFir, positionSec, positionThi))
    }
}
