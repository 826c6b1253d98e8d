package com.quavalio.component.user.entity

/**
 * Every property is non-null without a default, and equality compares all twenty-one values.
 */
data class JobSpeedResp(
    val accountId: Int, val amount: Long, val applyNumTotal: Long, val balanceAmount: Long,
    val balancePv: Long, val createTime: String, val endTime: Long, val endType: Int, val id: Long,
    val jobId: Long, val pvBase: Long, val pvTotal: Long, val speedType: Int,
    val startTime: Long, val startType: Long, val status: Int, val successTime: String,
    val targetAmount: Long, val targetPvTotal: Long, val timeTotal: Int, val updateTime: String
)
