package com.quavalio.component.user.entity

/** The point card home (companyCenter/point/card/home): the card config to order points with and the point balance. */
data class SpeedPointPayResp(var cardConfigId: Int = 0, var memberAmount: Long = 0, var rate: Long = 0)
