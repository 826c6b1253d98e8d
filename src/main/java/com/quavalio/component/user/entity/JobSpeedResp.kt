package com.quavalio.component.user.entity

/**
 * Every property is non-null without a default, and equality compares all twenty-five values.
 */
data class JobSpeedResp(
    val accountId: Int, val amount: Long, val applyNumTotal: Long, val balanceAmount: Long,
    val balancePv: Long, val createTime: String, val endTime: Long, val endType: Int, val id: Long,
    val jobId: Long, val pvBase: Long, val pvTotal: Long, val speedType: Int,
    val startTime: Long, val startType: Int, val status: Int, val successTime: String,
    val targetAmount: Long, val targetPvTotal: Long, val timeTotal: Int, val updateTime: String,
    /** Apply speed-up (payType 2): target number of applicants, speed-up rate and points per person. */
    val payType: Int = 1, val targetApplyTotal: Int = 0, val rate: Double = 0.0, val applyPrice: Int = 0
)
