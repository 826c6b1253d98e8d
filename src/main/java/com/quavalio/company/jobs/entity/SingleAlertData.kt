package com.quavalio.company.jobs.entity

import android.view.Gravity

/**
 * A one-button alert of the job list. type is a number as text: "2" opens the buy-refresh page,
 * the others only close.
 */
data class SingleAlertData(
    val title: String,
    val content: String? = null,
    val confirmText: String = "我知道了",
    val contentGravity: Int = Gravity.CENTER,
    val partJobId: String = "",
    val type: String = "0"
)
