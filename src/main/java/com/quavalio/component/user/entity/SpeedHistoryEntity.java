/*
 * Records one finished speed-up: its type, start and end times as text, the amount bought, the
 * time used, total page views, the target and balance amounts, and a success time. Only
 * getSuccessTime turns null into an empty string. The start and end time getters return null as
 * stored.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

public class SpeedHistoryEntity implements Serializable {

    /**
     * "speedType": 1,//加速卡表的operation_type
     * "startTime": "2018-07-23 17:16",//加速开始时间
     * "endTime": "2018-07-23 17:16",//加速结束时间
     * "amount": 1,//购买数量
     * "timeTotal": 2500,//消耗时长
     * "pvTotal": 1000,//总pv
     * "targetAmount":1000,//目标
     * "balanceAmount"1000//同期
     */
    public int speedType;
    public String startTime;
    public String endTime;
    public int amount;
    /**
     * timeTotal is a long while the other counts are int, so it must stay long wherever it is
     * copied.
     */
    public long timeTotal;
    public int pvTotal;
    public int targetAmount;
    /**
     * Both amounts are ints that default to 0. Nothing in this class compares them; in contrast,
     * TraceSpeedListItemEntity.getStatus compares its own pair.
     */
    public int balanceAmount;
    // 成功时间，如 "2018年7月26日17:16"
    public String successTime;

    public int getAmount() {
        return amount;
    }

    public int getBalanceAmount() {
        return balanceAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPvTotal() {
        return pvTotal;
    }

    public int getSpeedType() {
        return speedType;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns an empty string when the success time is absent, so a view can show the result
     * directly.
     */
    public String getSuccessTime() {
        return successTime == null ? "" : successTime;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public long getTimeTotal() {
        return timeTotal;
    }


    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPvTotal(int pvTotal) {
        this.pvTotal = pvTotal;
    }

    public void setSpeedType(int speedType) {
        this.speedType = speedType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setTimeTotal(long timeTotal) {
        this.timeTotal = timeTotal;
    }
}
