package com.quavalio.component.user.entity

/** Result of editing a running speed-up: an alert code/message (7067) or the balance left. */
data class SpeedEditResp(var alertCode: Int = 0, var alertMsg: String? = null, var balanceAmount: Long = 0)
