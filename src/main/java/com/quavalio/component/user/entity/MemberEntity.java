/*
 * Wraps the member-center page data: a list of tier configs, descriptive texts, the user's member
 * info and a pay message. @Keep preserves it through code shrinking, and because it is
 * Serializable it can be stored in a Bundle.
 */
package com.quavalio.component.user.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心的等级实体包装
 */
@Keep
public class MemberEntity implements Serializable {

    public List<MemberConfigsEntity> memberConfigs;  // 会员的各等级相关详情
    public String memberDesc; // 会员说明
    public String memberDescDetail;//彩蛋文案(例:彩蛋:配置体验会员畅享白利权益希望大家多多熟悉白利操作与优质候选人并聊)
    public MemberInfoEntity memberInfo; // 此条信息从侧面接口数据来
    public String payMessage; // 用来存储弹窗提示所需要的图文数据


    public List<MemberConfigsEntity> getMemberConfigs() {
        // Returns a fresh empty list when memberConfigs is null; that list is not kept in the
        // field.
        return memberConfigs != null ? memberConfigs : new ArrayList<>();
    }

    public String getMemberDesc() {
        return memberDesc == null ? "" : memberDesc;
    }

    public String getMemberDescDetail() {
        return memberDescDetail == null ? "" : memberDescDetail;
    }

    /**
     * The only getter here with no fallback, so it returns null when member info was not set.
     */
    public MemberInfoEntity getMemberInfo() {
        return memberInfo;
    }

    public String getPayMessage() {
        return payMessage == null ? "" : payMessage;
    }

    public void setMemberConfigs(List<MemberConfigsEntity> memberConfigs) {
        this.memberConfigs = memberConfigs;
    }

    public void setMemberDesc(String memberDesc) {
        this.memberDesc = memberDesc;
    }

    public void setMemberDescDetail(String memberDescDetail) {
        this.memberDescDetail = memberDescDetail;
    }

    public void setMemberInfo(MemberInfoEntity memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }
}
