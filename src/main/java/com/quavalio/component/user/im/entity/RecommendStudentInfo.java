/*
 * Extends StudentInfoMessage with the ids that StudentInfoViewHolder's candidate route sends.
 */
package com.quavalio.component.user.im.entity;

import com.quanovan.mobile.qtstim.modules.message.StudentInfoMessage;

public class RecommendStudentInfo extends StudentInfoMessage {
    public long stuAccountId;
    public long partJobId;
}
