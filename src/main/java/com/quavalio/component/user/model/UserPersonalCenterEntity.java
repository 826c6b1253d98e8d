/*
 * Holds the account and company profile shown in a user's personal center: ids, contact fields,
 * several key/value status pairs, wallet and member data, and role and verification flags. Most
 * fields are public and also have getters and setters over the same storage, but several, such as
 * authenticateName, the two latest part-job contact fields, townName, realPublishPartJob and
 * accountAuditStatus, are reachable only as fields. Two nested types carry member-card and report
 * data; MemberCenter is an inner class and ReportCenter a static one. Only getLoginName changes a
 * value on the way out, turning null into an empty string.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;

/**
 * 用户个人中心信息
 */
public class UserPersonalCenterEntity implements Serializable {

    /**
     * 表单管理的显示
     */
    public final static int USER_CARD_SHOW_TYPE_NO_PUBLISH = 1;
    /**
     * The four show-type codes run 1 to 4; showType is a plain int and nothing in this class
     * checks that it holds one of them.
     */
    public final static int USER_CARD_SHOW_TYPE_APPLYFORMS_ONLY = 2;
    public final static int USER_CARD_SHOW_TYPE_MEMBER_ONLY = 3;
    public final static int USER_CARD_SHOW_TYPE_APPLYFORMS_AND_MEMBER = 4;

    /**
     * Numeric id held as long; it has no accessor and is left out of toString.
     */
    public long accountId;
    /**
     * Has no accessor and is not printed by toString.
     */
    public String accountType;
    public String address;
    /**
     * An int that stays 0 until set.
     */
    public int areaId;
    /**
     * key : APPROVAL
     * value : 审核通过
     */
    public KeyValueEntity authenticated;
    /**
     * Money kept as text; no parsing or rounding is done here.
     */
    public String bondMoney;
    /**
     * Has no accessor; it is set and read only through the field, though toString prints it.
     */
    public String authenticateName;

    /**
     * Read through getLoginName, which returns "" for null; the field itself may still hold null,
     * and toString leaves it out.
     */
    public String loginName;

    /**
     * Two String fields declared in one statement; neither has an accessor.
     */
    public String latestPartJobContactName, latestPartJobContactMobile;

    /**
     * Paired with editUserNameTimesMsg; both are plain fields with no accessor.
     */
    public boolean hasEditUserNameTimes;
    public String editUserNameTimesMsg;

    /**
     * Declared above the chargerName field it reads, which Java allows; getter and setter share
     * that one field.
     */
    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public String chargerName;
    /**
     * key : INIT
     * value : 未绑定营业执照
     */
    public KeyValueEntity companyBondStatus;
    /**
     * Numeric id held as long, with accessors, and printed in toString.
     */
    public long companyId;
    /**
     * key : SUB_HUNDRED
     * value : 100人以内
     */
    public KeyValueEntity companyScale;
    /**
     * key : PRIVATE_ENTERPRISE
     * value : 民营企业
     */
    public KeyValueEntity companyType;

    /**
     * Printed in toString through the wallet object's own toString.
     */
    public CompanyWallet companyWallet;//账号金额
    public String email;
    public String hotlineFont;
    public String hotlineMobile;
    /**
     * key : HOTEL_TOURISM
     * value : 餐饮/旅游业
     */
    public KeyValueEntity industry;
    /**
     * key : DEPARTMENT_DIRECTOR
     * value : 部门主管/非HR岗位
     */
    public KeyValueEntity accountRole;
    /**
     * Plain text fields with accessors; none are trimmed or checked.
     */
    public String introduction;
    public String logo;
    public String headImg;
    public String name;
    public String position;
    public String qq;
    public String remark;
    public int townId;
    /**
     * Has no accessor and is not printed, unlike townId.
     */
    public String townName;
    /**
     * Read through getCompanyWhite, which uses a get prefix rather than is for this boolean.
     */
    public boolean companyWhite;//是否是黑名单
    /**
     * Read through getFirstRecharge, also with a get prefix.
     */
    public boolean firstRecharge;//是否首充
    /**
     * May be null; toString guards it and prints empty values instead.
     */
    public MemberCenter memberCenter;


    /**
     * Its accessors are isAuthMail and setAuthMail, so the setter drops the is prefix.
     */
    public boolean isAuthMail;

    /**
     * Deprecated but still has accessors and is still printed by toString; realPublishPartJob
     * below has no accessor at all.
     */
    @Deprecated
    public boolean publishPartJob;
    public boolean realPublishPartJob;//针对新消息中心、是否发布过兼职

    /**
     * Read through getZhiMaCredit, a get-prefixed getter for a boolean.
     */
    public boolean zhiMaCredit;//芝麻信用认证

    /**
     * Declared above the memberAmount field it returns.
     */
    public long getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(long memberAmount) {
        this.memberAmount = memberAmount;
    }

    /**
     * 企业主页主要人信息 -会员等级的数值
     */
    public long memberAmount;
    /**
     * 服务信息  --》》 购买了的各个服务套餐包
     */
    public CompanyAccountStatus companyAccountStatusVO;//企业信息字段，以及各项购买状态信息
    /**
     * Printed in toString, while companyAccountStatusVO above is not.
     */
    public MemberComboGoodsSells memberComboGoodsSells;//套餐与服务-额外-购买与续费 //最后兜底数据,套餐列表

    /**
     * 补充模块：认证信息的字段
     */
    public KeyValueEntity orgStatus;//机构信息认证状态
    /**
     * The field keeps the is prefix, but its accessors are getAuthWx and setAuthWx.
     */
    public boolean isAuthWx;//是否认证微信公众号
    public String wxName;
    /**********************角色字段***********************/
    public KeyValueEntity accountAuditStatus;//账号认证状态 拦截角色权限，以布局样式
    /**
     * Plain text with no accessor; printed in toString next to accountAuditStatus.
     */
    public String accountAuditFailReason;//账号认证失败原因
    /**
     * Has accessors but is left out of toString.
     */
    public int newIndustry;
    public int accountOrgRole;//1 负责人 2 员工


    /**
     * Has no accessor, stays false until set and is printed in toString.
     */
    public boolean relateOrganization;//是否关联学校
    /**
     * Has accessors but is left out of toString, as is reportCenter below.
     */
    public int expediteCardCount;//绿卡数量
    public ReportCenter reportCenter;//举报

    /**
     * An inner, non-static class, so each instance holds a hidden reference to an enclosing
     * UserPersonalCenterEntity; Java serialization of it writes that enclosing object too, which
     * the outer class allows by being Serializable. None of its fields have accessors.
     */
    public class MemberCenter implements Serializable {
        public String myMemberStr;
        /*增加会员卡片的描述*/
        public String myMemberDesc;
        /**
         * toString prints this int, or nothing after "memberType=" when memberCenter is null.
         */
        public int memberType;
        public String memberToast;
        public int finishIndustry;//1行业选择认证模块完成

    }

    /**
     * Has no accessor and is left out of toString.
     */
    public int showType;


    public int getExpediteCardCount() {
        return expediteCardCount;
    }

    public void setExpediteCardCount(int expediteCardCount) {
        this.expediteCardCount = expediteCardCount;
    }

    /**
     * Static nested, unlike MemberCenter, so it holds no reference to an outer object and can be
     * created and serialized on its own.
     */
    public static class ReportCenter implements Serializable {
        /*添加举报中心*/
        public String myReportDesc;//文字描述
        public int count;//同意举报的数量     是否显示对钩
    }

    public CompanyWallet getCompanyWallet() {
        return companyWallet;
    }

    public void setCompanyWallet(CompanyWallet companyWallet) {
        this.companyWallet = companyWallet;
    }

    public CompanyAccountStatus getCompanyAccountStatusVO() {
        return companyAccountStatusVO;
    }

    public void setCompanyAccountStatusVO(CompanyAccountStatus companyAccountStatusVO) {
        this.companyAccountStatusVO = companyAccountStatusVO;
    }

    public MemberComboGoodsSells getMemberComboGoodsSells() {
        return memberComboGoodsSells;
    }

    public void setMemberComboGoodsSells(MemberComboGoodsSells memberComboGoodsSells) {
        this.memberComboGoodsSells = memberComboGoodsSells;
    }

    public KeyValueEntity getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(KeyValueEntity accountRole) {
        this.accountRole = accountRole;
    }

    public int getNewIndustry() {
        return newIndustry;
    }

    public void setNewIndustry(int newIndustry) {
        this.newIndustry = newIndustry;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public boolean getFirstRecharge() {
        return firstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public boolean getCompanyWhite() {
        return companyWhite;
    }

    public void setCompanyWhite(boolean companyWhite) {
        this.companyWhite = companyWhite;
    }

    public boolean getAuthWx() {
        return isAuthWx;
    }

    public void setAuthWx(boolean authWx) {
        isAuthWx = authWx;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public boolean isAuthMail() {
        return isAuthMail;
    }

    public void setAuthMail(boolean authMail) {
        isAuthMail = authMail;
    }

    public KeyValueEntity getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(KeyValueEntity authenticated) {
        this.authenticated = authenticated;
    }

    public String getBondMoney() {
        return bondMoney;
    }

    public void setBondMoney(String bondMoney) {
        this.bondMoney = bondMoney;
    }

    public KeyValueEntity getCompanyBondStatus() {
        return companyBondStatus;
    }

    public void setCompanyBondStatus(KeyValueEntity companyBondStatus) {
        this.companyBondStatus = companyBondStatus;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public KeyValueEntity getCompanyScale() {
        return companyScale;
    }

    public void setCompanyScale(KeyValueEntity companyScale) {
        this.companyScale = companyScale;
    }

    public KeyValueEntity getCompanyType() {
        return companyType;
    }

    public void setCompanyType(KeyValueEntity companyType) {
        this.companyType = companyType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHotlineFont() {
        return hotlineFont;
    }

    public void setHotlineFont(String hotlineFont) {
        this.hotlineFont = hotlineFont;
    }

    public String getHotlineMobile() {
        return hotlineMobile;
    }

    public void setHotlineMobile(String hotlineMobile) {
        this.hotlineMobile = hotlineMobile;
    }

    public KeyValueEntity getIndustry() {
        return industry;
    }

    public void setIndustry(KeyValueEntity industry) {
        this.industry = industry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    /**
     * Reads the deprecated flag; realPublishPartJob has no getter, so code that needs it reads the
     * field.
     */
    public boolean isPublishPartJob() {
        return publishPartJob;
    }

    public void setPublishPartJob(boolean publishPartJob) {
        this.publishPartJob = publishPartJob;
    }

    public boolean getZhiMaCredit() {
        return zhiMaCredit;
    }

    public void setZhiMaCredit(boolean zhiMaCredit) {
        this.zhiMaCredit = zhiMaCredit;
    }

    /**
     * Null is mapped to "" so callers can use string methods without a check: a null field returns
     * "", while "abc" comes back unchanged.
     */
    public String getLoginName() {
        return loginName == null ? "" : loginName;
    }


    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Builds one string from most fields; accountId, accountType, loginName, townName,
     * memberAmount, companyAccountStatusVO, newIndustry, expediteCardCount, reportCenter and
     * showType are left out. For memberCenter it prints myMemberStr and memberType, or empty
     * values when memberCenter is null, giving "myMemberStr=''" and "memberType=".
     */
    @Override
    public String toString() {
        return "UserPersonalCenterEntity{" +
                "address='" + address + '\'' +
                ", areaId=" + areaId +
                ", authenticated=" + authenticated +
                ", bondMoney='" + bondMoney + '\'' +
                ", chargerName='" + chargerName + '\'' +
                ", companyBondStatus=" + companyBondStatus +
                ", companyId=" + companyId +
                ", companyScale=" + companyScale +
                ", companyType=" + companyType +
                ", companyWallet=" + companyWallet +
                ", email='" + email + '\'' +
                ", hotlineFont='" + hotlineFont + '\'' +
                ", hotlineMobile='" + hotlineMobile + '\'' +
                ", industry=" + industry +
                ", accountRole=" + accountRole +
                ", introduction='" + introduction + '\'' +
                ", logo='" + logo + '\'' +
                ", headImg='" + headImg + '\'' +
                ", memberComboGoodsSells=" + memberComboGoodsSells +
                ", name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", qq='" + qq + '\'' +
                ", remark='" + remark + '\'' +
                ", townId=" + townId +
                ", companyWhite=" + companyWhite +
                ", firstRecharge=" + firstRecharge +
                ", myMemberStr='" + (memberCenter == null ? "" : memberCenter.myMemberStr) + '\'' +
                ", memberType=" + (memberCenter == null ? "" : memberCenter.memberType) +
                ", isAuthMail=" + isAuthMail +
                ", publishPartJob=" + publishPartJob +
                ", realPublishPartJob=" + realPublishPartJob +
                ", zhiMaCredit=" + zhiMaCredit +
                ", authenticateName='" + authenticateName + '\'' +
                ", relateOrganization=" + relateOrganization +
                ", orgStatus=" + orgStatus +
                ", accountAuditStatus=" + accountAuditStatus +
                ", accountAuditFailReason='" + accountAuditFailReason + '\'' +
                ", accountOrgRole=" + accountOrgRole +
                ", latestPartJobContactName='" + latestPartJobContactName + '\'' +
                ", latestPartJobContactMobile='" + latestPartJobContactMobile + '\'' +
                ", hasEditUserNameTimes=" + hasEditUserNameTimes +
                ", editUserNameTimesMsg='" + editUserNameTimesMsg + '\'' +
                ", isAuthWx=" + isAuthWx +
                ", wxName='" + wxName + '\'' +
                '}';
    }
}
