/*
 * A chat message payload that holds the card's text and the application and job ids, each a
 * nullable string.
 */
package com.quavalio.component.user.entity

import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage

/**
 * 聊天里交换联系方式成功后的标记卡片：询问是否已联系上候选人
 */
class ContactMarkEntity : CustomBaseMessage() {
    var content: String? = null
    var partJobApplyId: String? = null
    var partJobId: String? = null
}
