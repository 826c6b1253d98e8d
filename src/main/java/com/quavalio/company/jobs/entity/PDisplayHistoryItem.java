/*
 * Describes one promotion history record. @Keep stops code shrinking from removing or renaming the
 * class, so its field names survive.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

@Keep
public class PDisplayHistoryItem {

    /**
     * 推广时间
     */
    public String cptDays;

    /**
     * 投放时间
     */
    public String createTime;

    /**
     * 投放id(H5跳转H5详情需要）
     */
    public int historyId;

    /**
     * 招聘id
     */
    public int partJobId;

    /**
     * 招聘内容
     */
    public String title;

}
