/*
 * Holds unread counts per category plus a total, each a public int with a getter and setter.
 */
package com.quavalio.component.user.im.entity;

public class UnreadMessageResp {

    public int jobCount;
    public int otherCount;
    public int recommendedCount;
    /**
     * totalCount is stored as given and not computed from the three counts above, so nothing here
     * keeps it equal to their sum.
     */
    public int totalCount;

    public int getJobCount() {
        return jobCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public int getRecommendedCount() {
        return recommendedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    public void setRecommendedCount(int recommendedCount) {
        this.recommendedCount = recommendedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
