/*
 * Supplies a new invite-close trace record on every call.
 */
package com.quavalio.company.jobs.ui

import com.obdatix.common.dataengine.bean.TraceData

// 邀请关闭的埋点数据
internal object TdInviteCloseTrace : (() -> TraceData) {
    override fun invoke(): TraceData = TraceData(8286, 2054, 814)
}
