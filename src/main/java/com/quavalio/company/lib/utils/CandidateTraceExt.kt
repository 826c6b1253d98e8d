/*
 * A top-level wrapper that passes both ids straight to the event's own method.
 */
package com.quavalio.company.lib.utils

import com.quanovan.gartefen.entity.EventEntity

/**
 * 候选人埋点：事件带上候选人和职位（同 EventEntity.updateInfo）
 */
fun updateInfo(event: EventEntity, userId: String?, partJobId: String?) {
    event.updateInfo(userId, partJobId)
}
