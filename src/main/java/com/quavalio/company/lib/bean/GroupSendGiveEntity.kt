package com.quavalio.company.lib.bean

import java.io.Serializable

/**
 * 拉群赠送：是否赠送、赠送的智能群发人数、职位及群发记录id
 */
class GroupSendGiveEntity(
        var giftFlag: Boolean? = null,
        var targetInviteNumber: Int? = null,
        var title: String? = null,
        var jobId: String? = null,
        var inviteUseInfoId: String? = null
) : Serializable
