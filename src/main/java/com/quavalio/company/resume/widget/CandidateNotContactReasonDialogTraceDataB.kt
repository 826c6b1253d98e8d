/*
 * Supplies a tracking event with a fixed code, calling buildEvent anew on every invoke.
 */
package com.quavalio.company.resume.widget

import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.quanovan.gartefen.entity.EventEntity

object CandidateNotContactReasonDialogTraceDataB : () -> EventEntity {
    override fun invoke(): EventEntity {
        return EventEntityCompat.buildEvent("", "QTS106514341031")
    }
}
