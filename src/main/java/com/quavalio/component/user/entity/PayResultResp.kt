package com.quavalio.component.user.entity

/** State of a point card order (companyCenter/point/card/pay/query). */
data class PayResultResp(var orderId: Long = 0, var status: Int = 0, var paid: Boolean = false)
