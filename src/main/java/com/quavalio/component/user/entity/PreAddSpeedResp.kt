package com.quavalio.component.user.entity

/** Pre-check of adding points to a paused speed-up: the points still needed to reach its target. */
data class PreAddSpeedResp(var needPayPoint: Long = 0, var balanceAmount: Long = 0, var targetAmount: Long = 0)
