/*
 * Bundles an offline member-job count, refresh info and a group-send job quota, all nullable; only
 * the quota is mutable.
 */
package com.quavalio.company.jobs.vm

import com.quavalio.company.jobs.entity.RefreshInfoEntity

class MemberJobAndRefreshInfoEntity(
    /**
     * 用户是否绑定过会员职位发布
     */
    val offlineMemberJobCount: Int?,
    val refreshInfoEntity: RefreshInfoEntity?,
    /**
     * 可以发布几个群发职位
     */
    var canGroupSendJobNum: Int?
)
