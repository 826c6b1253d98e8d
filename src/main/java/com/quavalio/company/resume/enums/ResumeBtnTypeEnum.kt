/*
 * Nine operation types for an application form. The constants carry no data, so their names and
 * ordinals are all a caller can read, and renaming or reordering changes both.
 */
package com.quavalio.company.resume.enums

/**
 * 报名单上的操作按钮（名称同 Flutter 简历插件的 topic；序号随状态变更事件发出）：录取、拒绝、初筛、取消录取、
 * 支付、评价、在线沟通、拨打电话、联系TA
 */
enum class ResumeBtnTypeEnum {
    QTSApplyUserOperateTypeAdmit,
    QTSApplyUserOperateTypeRefuse,
    QTSApplyUserOperateTypeFiltrate,
    QTSApplyUserOperateTypeCancelAdmit,
    QTSApplyUserOperateTypePay,
    QTSApplyUserOperateTypeEvaluate,
    QTSApplyUserOperateTypeIM,
    QTSApplyUserOperateTypeCall,
    QTSApplyUserOperateTypeContact
}
