/*
 * Holds one membership tier's prices, rights and texts as a Serializable bean. Getters replace
 * null Strings with "" and null lists with a new empty ArrayList.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买信息实体类
 */
public class MemberConfigsEntity implements Serializable {

    public String contactCustomerStr; // 联系客服
    public List<MemberPriceEntity> memberPrice; // 价格详情
    public String memberRecommend; // 推荐信息
    public List<MemberRightEntity> memberRight; // 权益信息
    /**
     * A String here, although the member type is an int in ExperienceMemberEntity.
     */
    public String memberType; // 会员类型
    public String memberTypeStr; // 会员类型名称

    public String getContactCustomerStr() {
        return contactCustomerStr == null ? "" : contactCustomerStr;
    }

    public List<MemberPriceEntity> getMemberPrice() {
        // The empty list is created on each call and not stored, so items added to it are lost;
        // only a list passed to setMemberPrice is kept.
        return memberPrice != null ? memberPrice : new ArrayList<>();
    }

    public String getMemberRecommend() {
        return memberRecommend == null ? "" : memberRecommend;
    }

    public List<MemberRightEntity> getMemberRight() {
        // Same rule: while memberRight is null, each call returns a different new list.
        return memberRight != null ? memberRight : new ArrayList<>();
    }

    public String getMemberType() {
        return memberType == null ? "" : memberType;
    }

    public String getMemberTypeStr() {
        return memberTypeStr == null ? "" : memberTypeStr;
    }

    /**
     * Setters keep the reference they are given, so later changes to that list show through the
     * getter.
     */
    public void setContactCustomerStr(String contactCustomerStr) {
        this.contactCustomerStr = contactCustomerStr;
    }

    public void setMemberPrice(List<MemberPriceEntity> memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setMemberRecommend(String memberRecommend) {
        this.memberRecommend = memberRecommend;
    }

    public void setMemberRight(List<MemberRightEntity> memberRight) {
        this.memberRight = memberRight;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setMemberTypeStr(String memberTypeStr) {
        this.memberTypeStr = memberTypeStr;
    }
}
