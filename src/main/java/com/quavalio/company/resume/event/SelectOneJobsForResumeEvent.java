/*
 * Event describing one chosen job by id, status and name, with accessors only for the id.
 */
package com.quavalio.company.resume.event;

/**
 * 选择单个岗位
 */
public class SelectOneJobsForResumeEvent {
    public SelectOneJobsForResumeEvent() {
    }
    public long partJobId;

    public int status;

    public String jobName;

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }
}
