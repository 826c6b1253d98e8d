package com.quavalio.company.lib.candidate.dialog

/**
 * 可被标记、联系的候选人：标记弹窗与联系弹窗读取的信息
 */
data class CandidateOperateEntity(
    var partJobApplyId: String? = null,
    var processStatus: Int? = null,
    var partJobId: String? = null,
    var partJobTitle: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var userLogo: String? = null,
    var wechatContact: String? = null
)
