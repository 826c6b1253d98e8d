/*
 * Serializable result of a communication request: member flags, a nested IM account holder, a
 * message and a result code string. Each isX method tests that result code against one value, so
 * at most one of them returns true for any code.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class CommunicationMember implements Serializable {
    //    发起沟通成功 (用户点击沟通按钮发送访客卡后，返回直接沟通能力)
    public static final String START_COMMUNICATION = "START_COMMUNICATION";
    //    无会员（用户无会员或者权益不足点击沟通按钮）
    public static final String NO_MEMBERSHIP = "NO_MEMBERSHIP";
    //    引导职位（用户发布兼职数量不足点击沟通按钮）
    public static final String GUIDE_POST = "GUIDE_POST";
    //    子账号不能发起沟通
    public static final String SUB_ACCOUNT_ID_LORD = "SUB_ACCOUNT_ID_LORD";
    public static final int CONSTANT_0 = 0;
    public static final int CONSTANT_1 = 1;
    public static final int CONSTANT_2 = 2;
    public static final int CONSTANT_3 = 3;
    public static final int CONSTANT_4 = 4;
    public int memberType;
    public int isHighest;
    public int isMember;
    public int certification;
    public ImAccountVO imAccountVO;
    public String msg;
    public String resultsEnum;

    /**
     * Each check returns false when resultsEnum is null, and it compares by exact, case-sensitive
     * equality, so a code in any other spelling matches none of the checks.
     */
    public boolean isInviteSuccess() {
        return resultsEnum != null && resultsEnum.equals(START_COMMUNICATION);
    }

    public boolean isNeedBuyMemberError() {
        return resultsEnum != null && resultsEnum.equals(NO_MEMBERSHIP);
    }

    public boolean isGuidePost() {
        return resultsEnum != null && resultsEnum.equals(GUIDE_POST);
    }

    public boolean isMemberError() {
        return resultsEnum != null && resultsEnum.equals("MEMBER_DEFICIENCY_OF_EQUITY");
    }

    public boolean isApplyError() {
        return resultsEnum != null && resultsEnum.equals("CPA_DEFICIENCY_OF_EQUITY");
    }

    public boolean isNeedUpMember() {
        return resultsEnum != null && resultsEnum.equals("UPDATE_MEMBER");
    }

    public boolean isNeedContactSubAccount() {
        return resultsEnum != null && resultsEnum.equals(SUB_ACCOUNT_ID_LORD);
    }


    /**
     * Nested holder that is itself Serializable, so an enclosing object can be serialized together
     * with it.
     */
    public static class ImAccountVO implements Serializable {
        public long accountId;//沟通对象accountId
        public int type;//0：网易云，1：腾讯云，2：老版本
        public String yunxinId;
        public String tengxunId;
    }
}
