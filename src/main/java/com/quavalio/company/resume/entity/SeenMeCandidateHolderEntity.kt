/*
 * Serializable row of the "who viewed me" list, as parsed from the server. Nullable ids and texts
 * describe the viewer and the viewed job. Two transient fields carry local list state.
 */
package com.quavalio.company.resume.entity

import java.io.Serializable

/**
 * 看过我的人（companyCenter/recommend/candidate/seeMe/list 的一行）：看过公司职位的求职者，
 * 报过名的带报名单 id
 */
class SeenMeCandidateHolderEntity : Serializable {
    var partJobApplyId: Long? = null
    var partJobId: Long? = null
    var partJobTitle: String? = null
    var userId: Long? = null
    var userName: String? = null
    var userLogo: String? = null
    var userSex: Int? = null
    var userAgeRange: String? = null
    var schoolName: String? = null
    var userTencentUuId: String? = null
    var processStatus: Int? = null
    /** 如 "3分钟前看过" */
    var seeLabel: String? = null

    /** 列表中显示"联系TA"的引导（只显示一次） */
    @Transient
    var showContactTips = false
    /**
     * Being transient, the count is not kept by Java serialization and comes back null.
     */
    @Transient
    var unReadMsgCount: Int? = null
}
