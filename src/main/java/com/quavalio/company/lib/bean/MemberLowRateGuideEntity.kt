/*
 * Serializable holder of optional guide texts; bindData shows any null field as empty text.
 */
package com.quavalio.company.lib.bean

import java.io.Serializable

class MemberLowRateGuideEntity(
    val topTitle: String? = null,
    val mainTitle: String? = null,
    val subTitle: String? = null,
    val afterText1: String? = null,
    val afterText2: String? = null,
    val beforeText1: String? = null,
    val beforeText2: String? = null,
    val buttonTips: String? = null,
) : Serializable
