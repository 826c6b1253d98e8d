package com.quavalio.company.lib.bean

import java.io.Serializable

/**
 * 小程序群发返回的数据
 */
class GroupSendResultResp(
        var alertFlag: Boolean? = null,
        // 当前最新的微信小程序有效次数
        var effect: GroupSendResultEntity? = null
) : Serializable
