package com.quavalio.component.user.entity

/** One page of the speed-up list (prometheus/jobSpeed/list). */
data class TraceSpeedListResp(var results: List<TraceSpeedListItemEntity>? = null, var totalCount: Int = 0, var pageNum: Int = 1)
