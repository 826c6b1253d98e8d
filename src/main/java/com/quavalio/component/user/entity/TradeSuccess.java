package com.quavalio.component.user.entity;

/**
 * Single flag from a trade result; false unless set.
 */
public class TradeSuccess {

    /**
     * realPublishPartJob : true
     */

    public boolean realPublishPartJob;

    public boolean isRealPublishPartJob() {
        return realPublishPartJob;
    }

    public void setRealPublishPartJob(boolean realPublishPartJob) {
        this.realPublishPartJob = realPublishPartJob;
    }

}
