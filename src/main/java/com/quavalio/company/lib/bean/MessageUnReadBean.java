/*
 * Unread message counts split into job, other and recommended categories.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep tells shrinking tools such as R8 not to remove or rename this class, so its field names
 * stay intact for serialization.
 */
@Keep
public class MessageUnReadBean implements Serializable{


    /**
     * Each count is a primitive int that stays 0 when unset; no total is stored here.
     */
    public int jobCount;//	招聘消息
    public int otherCount;//	其他消息
    public int recommendedCount;//	推荐消息

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(final int jobCount) {
        this.jobCount = jobCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(final int otherCount) {
        this.otherCount = otherCount;
    }

    public int getRecommendedCount() {
        return recommendedCount;
    }

    public void setRecommendedCount(int recommendedCount) {
        this.recommendedCount = recommendedCount;
    }
}
