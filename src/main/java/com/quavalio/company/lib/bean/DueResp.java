/*
 * Serializable record of an account's membership: ids, counts, type codes, town ids, time strings
 * and a renewal flag. Nearly every numeric field is a boxed Integer or Long, so an absent value
 * stays null rather than 0, and each getter and setter only reads or writes its public field.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class DueResp implements Serializable {

    /**
     * Because these fields are boxed, assigning a getter result to an int or long when the field
     * is null throws NullPointerException, so check for null first.
     */
    public Integer accountId;
    public String category;
    public String createTime;
    /**
     * The deadline is held twice, as the text in deadline and as the Long in deadlineStamp, and
     * this class never keeps the two in step.
     */
    public String deadline;
    public Long deadlineStamp;
    public Integer directChatNumber;
    public Integer experienceOpened;
    public Integer memberDuration;
    public Integer memberPriceType;
    public Integer memberType;
    public Integer onlineJobNumber;
    public Integer priorityAudit;
    public Integer priorityDisplay;
    public Integer refreshNum;
    public Integer resourceLocation;
    public Integer status;
    public String townIds;
    public String updateTime;
    public Integer labelId;
    /**
     * The only primitive field here, so it reads as false when unset instead of null.
     */
    public boolean hasRenew;//是否刚开通且未跳转金刚位

    public Integer getAccountId() {
        return accountId;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public Long getDeadlineStamp() {
        return deadlineStamp;
    }

    public Integer getDirectChatNumber() {
        return directChatNumber;
    }

    public Integer getExperienceOpened() {
        return experienceOpened;
    }

    public Integer getMemberDuration() {
        return memberDuration;
    }

    public Integer getMemberPriceType() {
        return memberPriceType;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public Integer getOnlineJobNumber() {
        return onlineJobNumber;
    }

    public Integer getPriorityAudit() {
        return priorityAudit;
    }

    public Integer getPriorityDisplay() {
        return priorityDisplay;
    }

    public Integer getRefreshNum() {
        return refreshNum;
    }

    public Integer getResourceLocation() {
        return resourceLocation;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTownIds() {
        return townIds;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDeadlineStamp(Long deadlineStamp) {
        this.deadlineStamp = deadlineStamp;
    }

    public void setDirectChatNumber(Integer directChatNumber) {
        this.directChatNumber = directChatNumber;
    }

    public void setExperienceOpened(Integer experienceOpened) {
        this.experienceOpened = experienceOpened;
    }

    public void setMemberDuration(Integer memberDuration) {
        this.memberDuration = memberDuration;
    }

    public void setMemberPriceType(Integer memberPriceType) {
        this.memberPriceType = memberPriceType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setOnlineJobNumber(Integer onlineJobNumber) {
        this.onlineJobNumber = onlineJobNumber;
    }

    public void setPriorityAudit(Integer priorityAudit) {
        this.priorityAudit = priorityAudit;
    }

    public void setPriorityDisplay(Integer priorityDisplay) {
        this.priorityDisplay = priorityDisplay;
    }

    public void setRefreshNum(Integer refreshNum) {
        this.refreshNum = refreshNum;
    }

    public void setResourceLocation(Integer resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTownIds(String townIds) {
        this.townIds = townIds;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    /**
     * The getter is named isHasRenew and the setter setHasRenew, following the field name
     * hasRenew.
     */
    public boolean isHasRenew() {
        return hasRenew;
    }

    public void setHasRenew(boolean hasRenew) {
        this.hasRenew = hasRenew;
    }
}
