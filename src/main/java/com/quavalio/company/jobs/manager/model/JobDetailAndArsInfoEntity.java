/*
 * Pairs a JobsDetailEntity with an ArsBaseInfoEntity so they can be passed together; the accessors
 * drop the m prefix that the fields carry.
 */
package com.quavalio.company.jobs.manager.model;

import com.quavalio.company.lib.bean.JobsDetailEntity;

/**
 * This class is not Serializable, even though ArsBaseInfoEntity is, so the pair itself cannot be
 * written with Java serialization.
 */
public class JobDetailAndArsInfoEntity {
    public JobsDetailEntity mJobsDetailEntity;
    public ArsBaseInfoEntity mArsBaseInfoEntity;

    public ArsBaseInfoEntity getArsBaseInfoEntity() {
        return mArsBaseInfoEntity;
    }

    public JobsDetailEntity getJobsDetailEntity() {
        return mJobsDetailEntity;
    }

    public void setArsBaseInfoEntity(ArsBaseInfoEntity arsBaseInfoEntity) {
        this.mArsBaseInfoEntity = arsBaseInfoEntity;
    }

    public void setJobsDetailEntity(JobsDetailEntity jobsDetailEntity) {
        this.mJobsDetailEntity = jobsDetailEntity;
    }
}
