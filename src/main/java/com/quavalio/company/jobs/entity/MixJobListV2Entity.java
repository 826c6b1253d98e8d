/*
 * Bundles four separately produced parts into one object: a JobsEntity, a
 * PointCardGiveCheckEntity, a UserPersonalCenterEntity and a SpeedJobResp. Each part has a plain
 * getter and setter. There is no constructor that fills them, so any part not set stays null and
 * readers must check for that.
 */
package com.quavalio.company.jobs.entity;

import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;

public class MixJobListV2Entity {
    /**
     * The fields are public as well as exposed through getters and setters. Direct writes and
     * setter calls change the same state.
     */
    public JobsEntity jobsEntity;
    public PointCardGiveCheckEntity pointCardGiveCheckEntity;
    public UserPersonalCenterEntity userPersonalCenterEntity;
    public SpeedJobResp speedJobResp;

    public JobsEntity getJobsEntity() {
        return jobsEntity;
    }

    public PointCardGiveCheckEntity getPointCardGiveCheckEntity() {
        return pointCardGiveCheckEntity;
    }

    public SpeedJobResp getSpeedJobResp() {
        return speedJobResp;
    }

    public UserPersonalCenterEntity getUserPersonalCenterEntity() {
        return userPersonalCenterEntity;
    }

    public void setJobsEntity(JobsEntity jobsEntity) {
        this.jobsEntity = jobsEntity;
    }

    public void setPointCardGiveCheckEntity(PointCardGiveCheckEntity pointCardGiveCheckEntity) {
        this.pointCardGiveCheckEntity = pointCardGiveCheckEntity;
    }

    public void setSpeedJobResp(SpeedJobResp speedJobResp) {
        this.speedJobResp = speedJobResp;
    }

    public void setUserPersonalCenterEntity(UserPersonalCenterEntity userPersonalCenterEntity) {
        this.userPersonalCenterEntity = userPersonalCenterEntity;
    }
}
