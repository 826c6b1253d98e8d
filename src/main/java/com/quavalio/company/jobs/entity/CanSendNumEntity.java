/*
 * Holds three notice and SMS counters as plain ints with pass-through getters and setters. None of
 * them is checked, so zero or negative values are kept exactly as given.
 */
package com.quavalio.company.jobs.entity;

/**
 * 可发送短信数量
 */
public class CanSendNumEntity {
    /**  可发送通知消息
     */
    public int  availableNotice;
    /**  总条数
     */
    public int  count;
    /**  可用短信条数
     */
    public int  sendNotice;



    public int getAvailableNotice() {
        return availableNotice;
    }

    public int getCount() {
        return count;
    }

    public int getSendNotice() {
        return sendNotice;
    }

    public void setAvailableNotice(int availableNotice) {
        this.availableNotice = availableNotice;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSendNotice(int sendNotice) {
        this.sendNotice = sendNotice;
    }

}
