/*
 * Describes one part-time job entry in a selectable list: its id, its title, a status count kept
 * as text, and a selected flag. It is Serializable and marked @Keep. One constructor takes the id
 * and title; the other takes no arguments and leaves every field at its default.
 */
package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
/** 统计每个兼职的待录用数量和，待结算数量*/
public class ResumePartJobEntity implements Serializable {
    /** long  兼职id  */
    public long partJobId;
    /**  String  待录用数量和，待结算数量  */
    public String statusCount;
    /**  兼职标题  */
    public String partJobTitle;
    /** 是否被选中 */
    public boolean selected;


    /**
     * Only the id and title are set, so statusCount stays null and selected stays false until
     * their setters run.
     */
    public ResumePartJobEntity(long partJobId, String partJobTitle) {
        this.partJobId = partJobId;
        this.partJobTitle = partJobTitle;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public String getStatusCount() {
        return statusCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }



    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatusCount(String statusCount) {
        this.statusCount = statusCount;
    }

    @Override
    public String toString() {
        return "ResumePartJobEntity{" +
                "partJobId=" + partJobId +
                ", statusCount='" + statusCount + '\'' +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", selected=" + selected +
                '}';
    }

    /**
     * Leaves partJobId at 0, both strings null and selected false. A parser or the setters fill
     * them in later.
     */
    public ResumePartJobEntity() {
    }
}
