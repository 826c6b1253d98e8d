package com.quavalio.company.resume.entity

import com.obdatix.common.entity.TrackPositionIdEntity

/**
 * 报名单按钮操作的对象：报名单与职位、候选人信息，firstStatus / secondStatus 为报名单的状态与二级状态
 */
class ResumePluginEntity(
    var partJobApplyId: Long = 0,
    var partJobId: Long = 0,
    var partJobTitle: String? = null,
    var userLogo: String? = null,
    var userName: String? = null,
    var userTencentUuId: String? = null,
    var firstStatus: Int = 0,
    var secondStatus: Int = 0,
    var trackPositionIdEntity: TrackPositionIdEntity? = null
)
