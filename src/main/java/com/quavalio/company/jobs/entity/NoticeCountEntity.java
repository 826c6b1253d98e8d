/*
 * Holds two counters, a total and an SMS count, as plain ints with pass-through getters and
 * setters; unset values stay 0.
 */
package com.quavalio.company.jobs.entity;

public class NoticeCountEntity {
    /**  总条数
     */
    public int  count;

    /**  可用短信条数
     */
    public int  noticeCount;

    public int getCount() {
        return count;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }
}
