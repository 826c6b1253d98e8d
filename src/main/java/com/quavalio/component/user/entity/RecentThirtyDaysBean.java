/*
 * Holds one flag that is set when a part-time job application happened. @Keep keeps the class from
 * being removed by code shrinking.
 */
package com.quavalio.component.user.entity;

import androidx.annotation.Keep;

@Keep
public class RecentThirtyDaysBean {

    public boolean jobApplyStatus; //  true有申请兼职行为

    public boolean isJobApplyStatus() {
        return jobApplyStatus;
    }

    public void setJobApplyStatus(boolean jobApplyStatus) {
        this.jobApplyStatus = jobApplyStatus;
    }
}
