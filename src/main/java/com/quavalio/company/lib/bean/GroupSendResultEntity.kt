package com.quavalio.company.lib.bean

import java.io.Serializable

/**
 * 智能群发结果：是否有人数统计、群发人数、职位及用于查看效果/购买的群发记录id
 */
class GroupSendResultEntity(
        var hasCountResult: Boolean? = null,
        var inviteNum: Int? = null,
        var title: String? = null,
        var jobId: String? = null,
        var inviteUseInfoId: String? = null
) : Serializable
