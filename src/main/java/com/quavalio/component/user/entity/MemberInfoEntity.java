/*
 * Holds the user data shown on the member-center page as a Serializable bean; String getters
 * return "" for null, and the rest return their fields unchanged.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * 会员中心页的用户数据
 */
public class MemberInfoEntity implements Serializable {

    public int accountRole; // 用户角色
    public String authenticateName; // 认证名称
    public int cityCode; // 城市代码
    /**
     * Expiry shown to the user as ready-made text, separate from the numeric end time below;
     * nothing here keeps the two in step.
     */
    public String endTimeStr; // 到期文案  2018.10.10到期
    public long exprienceEndTime; // 没开通会员就是体验会员结束时间,开通了会员就是非会员结束时间,如果没有体验会员和非会员就是当天时间
    public String headImg; // 头像地址
    public String memberType; // 会员名称

    public int getAccountRole() {
        return accountRole;
    }

    public String getAuthenticateName() {
        return authenticateName == null ? "" : authenticateName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getEndTimeStr() {
        return endTimeStr == null ? "" : endTimeStr;
    }

    /**
     * Returns 0 if the end time was never set, a case the field comment does not list.
     */
    public long getExprienceEndTime() {
        return exprienceEndTime;
    }

    public String getHeadImg() {
        return headImg == null ? "" : headImg;
    }

    /**
     * A String name here, unlike the int memberType in ExperienceMemberEntity.
     */
    public String getMemberType() {
        return memberType == null ? "" : memberType;
    }

    public void setAccountRole(int accountRole) {
        this.accountRole = accountRole;
    }

    public void setAuthenticateName(String authenticateName) {
        this.authenticateName = authenticateName;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setExprienceEndTime(long exprienceEndTime) {
        this.exprienceEndTime = exprienceEndTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }
}
