/*
 * Holds a trial or paid member's account, company and quota data as a Serializable bean. Flags and
 * types are int codes whose meanings are given in the field comments; getters return fields
 * unchanged, except that String getters turn null into "". Nothing here checks that a code is one
 * of its listed values.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * 体验会员，或者会员的信息
 */
public class ExperienceMemberEntity implements Serializable {
    public int accountId;// 用户ID
    /**
     * An unset instance reads 0 here, which matches none of the listed types 1 to 3.
     */
    public int cardType;// 身份证类型 1: 身份证 2：护照 3： 港澳台通行证
    /**
     * 城市吗
     */
    public int cityCode;

    public int companyId;// 企业Id
    public String companyName;// 公司名称
    /**
     * deadline and deadlineLong are separate fields; setting one never updates the other, so a
     * caller filling one must fill both to keep them in step.
     */
    public String deadline;// 截止日期
    public long deadlineLong;// 戳
    public int directChatNumber;// 直聊页总数
    /**
     * Left unset, this is 0, which the comment above maps to showing the expired hint.
     */
    public int expired;// 是否过期,0:展示过期提示,1:展示可使用
    public int id;// id
    public int memberConfigId;// 会员配置表的Id
    /**
     * A fresh instance has 0 here, outside the listed range 1 to 3, so code that switches on it
     * needs a default branch.
     */
    public int memberType;// 1:体验会员,2:白银会员,3:白金会员
    public String mobile;// 手机号
    public int onlineJobNumber;// 在线职位总数
    /**
     * By the listed mapping, the default 0 means closed, for this flag and for the two below.
     */
    public int priorityAudit;// 优先审核 1:打开,0:关闭
    public int priorityDisplay;//1:打开,0:关闭
    public int resourceLocation;//1:打开,0:关闭
    /**
     * The default 0 is not among the listed states 3, 4, 5, 6 and 9.
     */
    public int status;//用户状态(3待审核,4审核不通过,5启用,6禁用,9删除)
    public String userName;// userName
    public int viewDelivery;// 查看投递数

    public int getAccountId() {
        return accountId;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    /**
     * Returns "" when no deadline text was set; deadlineLong is not consulted.
     */
    public String getDeadline() {
        return deadline == null ? "" : deadline;
    }

    public long getDeadlineLong() {
        return deadlineLong;
    }

    public int getDirectChatNumber() {
        return directChatNumber;
    }

    public int getExpired() {
        return expired;
    }

    public int getId() {
        return id;
    }

    public int getMemberConfigId() {
        return memberConfigId;
    }

    public int getMemberType() {
        return memberType;
    }

    /**
     * Example: an entity without a mobile value yields "" rather than null.
     */
    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public int getOnlineJobNumber() {
        return onlineJobNumber;
    }

    public int getPriorityAudit() {
        return priorityAudit;
    }

    public int getPriorityDisplay() {
        return priorityDisplay;
    }

    public int getResourceLocation() {
        return resourceLocation;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public int getViewDelivery() {
        return viewDelivery;
    }

    /**
     * Setters store values directly; none of them checks codes, ranges or nulls.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDeadlineLong(long deadlineLong) {
        this.deadlineLong = deadlineLong;
    }

    public void setDirectChatNumber(int directChatNumber) {
        this.directChatNumber = directChatNumber;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberConfigId(int memberConfigId) {
        this.memberConfigId = memberConfigId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOnlineJobNumber(int onlineJobNumber) {
        this.onlineJobNumber = onlineJobNumber;
    }

    public void setPriorityAudit(int priorityAudit) {
        this.priorityAudit = priorityAudit;
    }

    public void setPriorityDisplay(int priorityDisplay) {
        this.priorityDisplay = priorityDisplay;
    }

    public void setResourceLocation(int resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewDelivery(int viewDelivery) {
        this.viewDelivery = viewDelivery;
    }
}
