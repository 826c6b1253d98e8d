package com.quavalio.company.lib.bean

/**
 * 候选人埋点信息（写入埋点 remark）：操作类型、候选人的处理状态，所在页面的参数与名称
 */
data class CandidateTraceEntity(
    var type: String? = null,
    var processStatus: Int? = null,
    var pageParams: Any? = null,
    var pageName: String? = null
)
