/*
 * Holds view and sign-up counts, with the request time both as a long and as optional display
 * text. @Keep preserves the field names through shrinking.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

@Keep
public class QRecruitHistoryItem {

    /**
     * 报名数
     */
    public int applyCount;
    /**
     * 浏览数
     */
    public int clickCount;
    /**
     * 申请时间
     */
    public long createTime;
    /**
     * 申请时间展示字段，可为空，有值展示此字段
     */
    public String createTimeShow;

}
