package com.quavalio.component.user.entity

/** The speed-up list's head text (plate/config/getById). */
data class TraceSpeedHeadResp(var title: String? = null, var subTitle: String? = null)
