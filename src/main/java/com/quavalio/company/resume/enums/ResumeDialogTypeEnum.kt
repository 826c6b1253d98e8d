/*
 * Four kinds of dialog for application form actions; each is known only by its name and ordinal.
 */
package com.quavalio.company.resume.enums

/**
 * 报名单操作弹窗：选择沟通方式、拨打电话、拒绝一位候选人、拒绝选中的多位候选人
 */
enum class ResumeDialogTypeEnum {
    SELECT_CONTACT_WAY,
    CALL_PHONE,
    REFUSE_ONE,
    REFUSE_MORE
}
