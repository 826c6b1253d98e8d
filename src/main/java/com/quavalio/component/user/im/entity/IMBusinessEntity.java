/*
 * Ids returned by getBizIdByIMAccountId for an IM account: the student account, the part job and
 * the application.
 */
package com.quavalio.component.user.im.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class IMBusinessEntity implements Serializable {
    /**
     * 学生accountId
     */
    public long stuAccountId;

    public long partJobId;
    
    public long partJobApplyId;
}
