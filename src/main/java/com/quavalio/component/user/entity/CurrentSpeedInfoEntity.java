/*
 * Holds one record of a job speed-up as a Serializable bean: ids, amounts, page-view counters,
 * type and status codes, and time strings. Each field has a plain getter and setter; only the
 * String getters change anything, returning "" for null. No relation among the counters or times
 * is checked here, so a caller cannot assume, for example, that balanceAmount stays within amount.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * 当前加速信息实体类
 */
public class CurrentSpeedInfoEntity implements Serializable {

    public int accountId;
    /**
     * Amounts are ints, so any fractional value must be scaled or rounded before it is stored.
     */
    public int amount;
    public int applyNumTotal;
    public int balanceAmount;
    public int balancePv;
    /**
     * All times in this class are kept as raw Strings and are never parsed or compared here.
     */
    public String createTime;
    public String endTime;
    public int endType;
    public int id;
    public int jobId;
    /**
     * pvBase, pvTotal and targetPvTotal are independent ints; updating one never changes the
     * others.
     */
    public int pvBase;
    public int pvTotal;
    public int speedType;
    public String startTime;
    public int status;
    public String successTime;
    public int targetAmount;
    public int targetPvTotal;
    public int timeTotal;
    public String updateTime;


    /**
     * Numeric getters return the raw field, so an unset value reads as 0 and looks the same as a
     * real 0.
     */
    public int getAccountId() {
        return accountId;
    }

    public int getAmount() {
        return amount;
    }

    public int getApplyNumTotal() {
        return applyNumTotal;
    }

    public int getBalanceAmount() {
        return balanceAmount;
    }

    public int getBalancePv() {
        return balancePv;
    }

    /**
     * Example: a record whose createTime is null returns "" here, so string formatting or length
     * checks won't throw.
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getId() {
        return id;
    }

    public int getJobId() {
        return jobId;
    }

    public int getPvBase() {
        return pvBase;
    }

    public int getPvTotal() {
        return pvTotal;
    }

    public int getSpeedType() {
        return speedType;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSuccessTime() {
        return successTime == null ? "" : successTime;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public int getTargetPvTotal() {
        return targetPvTotal;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    /**
     * Setters assign directly, with no validation, so negative or out-of-range codes are kept as
     * they are.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApplyNumTotal(int applyNumTotal) {
        this.applyNumTotal = applyNumTotal;
    }

    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBalancePv(int balancePv) {
        this.balancePv = balancePv;
    }

    /**
     * Passing null is allowed; it is stored as null and only masked by the getter.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setPvBase(int pvBase) {
        this.pvBase = pvBase;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setTargetPvTotal(int targetPvTotal) {
        this.targetPvTotal = targetPvTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
