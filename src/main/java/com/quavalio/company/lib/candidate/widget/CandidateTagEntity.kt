package com.quavalio.company.lib.candidate.widget

/**
 * 候选人标签：可选图标、文字、样式（1 为蓝色，其他为灰色）
 */
data class CandidateTagEntity(
    var drawableId: Int? = null,
    var tag: String? = null,
    var tagStyle: Int? = null
)
