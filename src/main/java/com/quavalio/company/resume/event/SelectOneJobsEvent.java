/*
 * Carries a single long partJobId, readable directly or through its getter and setter.
 */
package com.quavalio.company.resume.event;

public class SelectOneJobsEvent {
    public long partJobId;

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }
}
