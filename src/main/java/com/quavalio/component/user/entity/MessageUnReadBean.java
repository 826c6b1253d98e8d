package com.quavalio.component.user.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MessageUnReadBean implements Serializable {

    public int jobCount;
    public int otherCount;
    public int recommendedCount;

    public int getJobCount() {
        return jobCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public int getRecommendedCount() {
        return recommendedCount;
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
}
