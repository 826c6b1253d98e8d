/*
 * Serializable response holding an optional alert flag and optional guide texts.
 */
package com.quavalio.company.lib.bean

import java.io.Serializable

class MemberLowRateGuideResp(
    val alertFlag: Boolean? = null,
    val titleInfo: MemberLowRateGuideEntity? = null,
) : Serializable
