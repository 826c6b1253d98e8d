/*
 * Wraps one boolean from a trade result; it stays false until it is set.
 */
package com.quavalio.company.jobs.entity;

public class TradeSuccess {
    //是否真正发布
    public boolean realPublishPartJob;

    public boolean isRealPublishPartJob() {
        return realPublishPartJob;
    }

    public void setRealPublishPartJob(boolean realPublishPartJob) {
        this.realPublishPartJob = realPublishPartJob;
    }
}
