/*
 * Holds a job's speed-up summary as a Serializable bean that @Keep preserves through code
 * shrinking. String getters turn null into "", and the others return the field as it is.
 */
package com.quavalio.component.user.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 职位加速实体类
 */
@Keep
public class JobSpeedEntity implements Serializable {


    /**
     * endSpeedTime : 0
     * entryCount : 0
     * jobId : 28
     * speedType : 0
     * title : string
     * todayExpPv : 0
     * viewNum : 0
     */

    public long endSpeedTime; // 结束时间
    /**
     * entryCount is an int, while todayExpPv and viewNum are Strings, so those two counts are text
     * and need parsing before any arithmetic.
     */
    public int entryCount;
    public int jobId;
    public int speedType; //0无加速  1有加速
    public String title;
    public String todayExpPv;
    public String viewNum;


    /**
     * A long that stays 0 when no end time was set.
     */
    public long getEndSpeedTime() {
        return endSpeedTime;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public int getJobId() {
        return jobId;
    }

    public int getSpeedType() {
        return speedType;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTodayExpPv() {
        return todayExpPv == null ? "" : todayExpPv;
    }

    public String getViewNum() {
        return viewNum == null ? "" : viewNum;
    }

    public void setEndSpeedTime(long endSpeedTime) {
        this.endSpeedTime = endSpeedTime;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    /**
     * Stores any int; the 0/1 meaning noted on the field is not enforced.
     */
    public void setSpeedType(int speedType) {
        this.speedType = speedType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayExpPv(String todayExpPv) {
        this.todayExpPv = todayExpPv;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
