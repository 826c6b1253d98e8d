/*
 * Extension helpers that wrap click listeners with ClickTracker reporting and add userId,
 * partJobId or index to event tracking fields.
 */
package com.quavalio.company.lib.utils

import android.view.View
import com.obdatix.common.dataengine.bean.BaseTrace
import com.quanovan.gartefen.entity.EventEntity
import tracking.click.ClickTracker

fun View.setOnClickWithoutLambda(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
    } else {
        // The tracker is told about the click before the caller's listener runs.
        setOnClickListener {
            ClickTracker.onClick(it)
            listener.onClick(it)
        }
    }
}

fun EventEntity.updateIndex(index: Int) {
    distinctFields.put("index", index)
}

/**
 * Null arguments are skipped, so existing field values are left as they are.
 */
fun BaseTrace.updateInfo(userId: String? = null, partJobId: String? = null) {
    userId?.apply { appendDistinctFields("userId", this) }
    partJobId?.apply { appendDistinctFields("partJobId", this) }
}

fun EventEntity.updateInfo(userId: String? = null, partJobId: String? = null) {
    userId?.apply { distinctFields.put("userId", this) }
    partJobId?.apply { distinctFields.put("partJobId", this) }
}
