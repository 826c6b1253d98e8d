/*
 * Pairs one JobsEntity with its RefreshInfoEntity, so a single list item carries both the job and
 * its refresh and growth data. Both references default to null, and the getters return them
 * unchanged.
 */
package com.quavalio.company.jobs.entity;

import com.quavalio.company.lib.bean.JobsEntity;

import java.io.Serializable;

/**
 * 闪招list实体
 */
public class MixJobListEntity implements Serializable {

    public JobsEntity jobEntity;
    public RefreshInfoEntity refreshInfoEntity;

    public JobsEntity getJobEntity() {
        return jobEntity;
    }

    public RefreshInfoEntity getRefreshInfoEntity() {
        return refreshInfoEntity;
    }

    public void setJobEntity(JobsEntity jobEntity) {
        this.jobEntity = jobEntity;
    }

    public void setRefreshInfoEntity(RefreshInfoEntity refreshInfoEntity) {
        this.refreshInfoEntity = refreshInfoEntity;
    }
}
