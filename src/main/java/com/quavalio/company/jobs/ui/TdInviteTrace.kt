/*
 * Supplies invite trace data; only the last argument differs from the close trace.
 */
package com.quavalio.company.jobs.ui

import com.obdatix.common.dataengine.bean.TraceData

// 邀请的埋点数据
internal object TdInviteTrace : (() -> TraceData) {
    override fun invoke(): TraceData = TraceData(8286, 2054, 813)
}
