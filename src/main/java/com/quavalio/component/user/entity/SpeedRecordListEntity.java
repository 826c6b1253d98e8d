/*
 * Records one speed-up run of a job listing: page views and applicant counts at its start and at
 * its end, the start and end times, and the record ids and timestamps. Nothing here works out the
 * gain; a caller wanting it subtracts the start value from the end value. For example, startPv 120
 * and endPv 300 give 180 views.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
* speedId	Int	加速id
 * jobId	Int	动态id
 * startPv	Int	开始阅读pv
 * endPv	Int	结束阅读pv
 * startApplyNum	Int	开始报名人数
 * endApplyNum	Int	结束报名人数
 * startTime	String	开始时间
 * endTime	String	结束时间
 * id	Int	id
 * createTime	String	创建时间
 * updateTime	String	更新时间
*/

public class SpeedRecordListEntity implements Serializable {
    public int speedId;
    public int jobId;
    /**
     * Counts are ints that default to 0, so a missing start or end value cannot be told apart from
     * a real zero.
     */
    public int startPv;
    public int endPv;
    public int startApplyNum;
    public int endApplyNum;
    public String startTime;
    public String endTime;
    /**
     * id is separate from speedId and jobId; the three are independent ints with no check between
     * them.
     */
    public int id;
    public String createTime;
    public String updateTime;

    /**
     * createTime and updateTime become empty strings when null, but getStartTime and getEndTime
     * return null as stored.
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getEndApplyNum() {
        return endApplyNum;
    }

    public int getEndPv() {
        return endPv;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getJobId() {
        return jobId;
    }

    public int getSpeedId() {
        return speedId;
    }

    public int getStartApplyNum() {
        return startApplyNum;
    }

    public int getStartPv() {
        return startPv;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndApplyNum(int endApplyNum) {
        this.endApplyNum = endApplyNum;
    }

    public void setEndPv(int endPv) {
        this.endPv = endPv;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setSpeedId(int speedId) {
        this.speedId = speedId;
    }

    public void setStartApplyNum(int startApplyNum) {
        this.startApplyNum = startApplyNum;
    }

    public void setStartPv(int startPv) {
        this.startPv = startPv;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
