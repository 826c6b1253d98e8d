package com.quavalio.company.resume.entity

import com.quavalio.company.lib.bean.CandidateResumeEntity

/**
 * One row of the candidate lists, built from a CandidateResumeEntity. Two rows are the same
 * candidate when their partJobApplyId is the same (batch selection and removal rely on it).
 */
class CandidateHolderEntity(val resume: CandidateResumeEntity) {
    val partJobApplyId: String? get() = resume.partJobApplyId
    val partJobId: String? get() = resume.partJobId
    val userId: String? get() = resume.userId
    val userTencentUuId: String? get() = resume.userTencentUuId
    var processStatus: Int? = resume.processStatus

    var isChecked = false
    var isBatch = false
    var unReadMsgCount: Int? = null
    var showResumeStatusTips = true

    override fun equals(other: Any?): Boolean {
        return other is CandidateHolderEntity && other.partJobApplyId == partJobApplyId
    }

    override fun hashCode(): Int {
        return partJobApplyId?.hashCode() ?: 0
    }
}
