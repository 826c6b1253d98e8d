package com.quavalio.company.jobs.entity

/**
 * A confirm/cancel alert of the job list. type "0" deletes the job, "1" finishes recruiting.
 */
data class DoubleAlertData(
    val title: String,
    val content: String? = null,
    val confirmText: String = "确定",
    val negativeString: String = "取消",
    val partJobId: String = "",
    val type: String = "0"
)
