/*
 * Holds an account's refresh data: the remaining refresh count, a growth value, exposure as both a
 * number and text, and the account id. Every getter and setter passes its value straight through,
 * except getExposurePv.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

/**
 * 刷新成长值的实体类
 */
public class RefreshInfoEntity implements Serializable {
    public int remainRefreshNum;
    public int growth;
    public long exposureNum;
    public long accountId;
    public String exposurePv;

    public long getAccountId() {
        return accountId;
    }

    public long getExposureNum() {
        return exposureNum;
    }

    /**
     * Returns "" for a null exposurePv, so display code needs no null check; exposureNum is the
     * separate numeric count.
     */
    public String getExposurePv() {
        return exposurePv == null ? "" : exposurePv;
    }

    public int getGrowth() {
        return growth;
    }

    public int getRemainRefreshNum() {
        return remainRefreshNum;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setExposureNum(long exposureNum) {
        this.exposureNum = exposureNum;
    }

    public void setExposurePv(String exposurePv) {
        this.exposurePv = exposurePv;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public void setRemainRefreshNum(int remainRefreshNum) {
        this.remainRefreshNum = remainRefreshNum;
    }
}
