/*
 * Carries the personal-center profile of a company account as one serializable object: public
 * fields, matching getters and setters, and nested holders for report and member data. Nothing
 * here computes state except in three places: getLoginName turns null into an empty string,
 * isUnRealNameAuth tests the audit-status key, and toString reads member fields from the nested
 * MemberCenter with a null guard. Fields can be used directly or through accessors with the same
 * effect, so no call order is needed. No serialVersionUID is declared, so the JVM derives one from
 * the class shape, and changing fields or methods may alter it.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * 兼职版本-个人中心
 */
public class UserPersonalCenterEntity implements Serializable {


    //加急卡张数
    public int expediteCardCount;

    //	备注
    public String remark;

    public boolean relateOrganization;

    // 所属组织ID
    public long companyId;
    //基地Id 关联地区表
    public int areaId;
    public String address;

    public String bondMoney;
    public String chargerName;
    //公司保证金轨迹状态,0: 未开启,1:使用中
    public KeyValueEntity companyBondStatus;
    public KeyValueEntity companyScale;
    public KeyValueEntity companyType;
    //保证金钱包
    public CompanyWallet companyWallet;
    public KeyValueEntity authenticated;
    public KeyValueEntity industry;
    //	当前企业账号角色：0:主账号1:子账号
    public KeyValueEntity accountRole;

    public String logo;
    public String headImg;
    public String introduction;
    public String position;
    public String email;
    public String hotlineFont;
    public String hotlineMobile;
    public String wxName;
    public boolean isAuthWx;

    public String name;
    public String loginName;
    //	企业是否为白名单用户
    public boolean companyWhite;

    public int showType;

    public boolean isAuthMail;

    public String accountType;

    public long accountId;

    /**
     * isPublishPartJob and setPublishPartJob read and write this deprecated flag, not
     * realPublishPartJob below, which is reached only as a public field; toString prints both.
     */
    @Deprecated
    public boolean publishPartJob;

    public boolean realPublishPartJob;

    //芝麻信用分验证
    public boolean zhiMaCredit;
    public boolean showReport;
    public String authenticateName;
    public ReportCenter reportCenter;

    //分类型展现企业名片
    public static final int USER_CARD_SHOW_TYPE_NO_PUBLISH = 1;

    /**
     * The USER_CARD_SHOW_TYPE_* values 1 to 4 are compile-time constants belonging to the class,
     * not to each instance; callers compiled against them get the numbers inlined, so changing one
     * here also requires rebuilding those callers.
     */
    public static final int USER_CARD_SHOW_TYPE_APPLYFORMS_ONLY = 2;

    public static final int USER_CARD_SHOW_TYPE_MEMBER_ONLY = 3;

    public static final int USER_CARD_SHOW_TYPE_APPLYFORMS_AND_MEMBER = 4;
    public KeyValueEntity accountAuditStatus;
    public String accountAuditFailReason;
    public int accountOrgRole;
    public long memberAmount;
    public MemberShipBean memberShip;
    public MemberComboGoodsSells memberComboGoodsSells;
    // 是否首次充值
    public boolean firstRecharge;
    public CompanyAccountStatus companyAccountStatusVO;
    public String latestPartJobContactName;
    public String latestPartJobContactMobile;
    public boolean hasEditUserNameTimes;//是否可以编辑修改用户名次数 true:还可以编辑 false:不能编辑
    public String editUserNameTimesMsg;

    public MemberCenter memberCenter;

    /**
     * toString does not print this top-level field. It prints memberCenter.memberType instead, or
     * an empty value when memberCenter is null.
     */
    @Deprecated
    public int memberType;
    /**
     * This shares its name with MemberCenter.finishIndustry, but the two are separate fields and
     * nothing here copies one into the other, so a reader must choose which one to consult.
     */
    public int finishIndustry;
    public int totalFreeRefresh;
    /**
     * This text field is separate from the numeric townId; only townId appears in toString.
     */
    public String townName;


    /**
     * This is a static nested holder, so it can be created and serialized without an enclosing
     * UserPersonalCenterEntity.
     */
    public static class ReportCenter implements Serializable {
        //近期收到投诉数
        public int count;
        public String myReportDesc;

    }

    /**
     * Unlike ReportCenter, this is an inner (non-static) class: each instance keeps a hidden
     * reference to the enclosing UserPersonalCenterEntity, so it can only be constructed through
     * an outer instance, and serializing it also serializes that outer object.
     */
    public class MemberCenter implements Serializable {
        public String memberToast;
        public int memberType;//会员类型，0：无会员；1：有会员
        public String myMemberStr;//我的会员

        public String myMemberDesc;


        public int finishIndustry;//是否首次完成行业选择（1：已完成，0：未完成，默认是0）


    }


    public KeyValueEntity getAccountRole() {
        return accountRole;
    }

    public String getAddress() {
        return address;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * This reads isAuthWx, but the accessor pair drops the "is" prefix and is named
     * getAuthWx/setAuthWx, unlike isAuthMail below, which keeps the field's name.
     */
    public boolean getAuthWx() {
        return isAuthWx;
    }

    public KeyValueEntity getAuthenticated() {
        return authenticated;
    }

    public String getBondMoney() {
        return bondMoney;
    }

    public String getChargerName() {
        return chargerName;
    }

    /**
     * 企业保证金状态
     */
    public KeyValueEntity getCompanyBondStatus() {
        return companyBondStatus;
    }

    public long getCompanyId() {
        return companyId;
    }


    public KeyValueEntity getCompanyScale() {
        return companyScale;
    }

    public KeyValueEntity getCompanyType() {
        return companyType;
    }

    public CompanyWallet getCompanyWallet() {
        return companyWallet;
    }

    public boolean getCompanyWhite() {
        return companyWhite;
    }


    public String getEmail() {
        return email;
    }


    public int getExpediteCardCount() {
        return expediteCardCount;
    }

    public boolean getFirstRecharge() {
        return firstRecharge;
    }


    public String getHeadImg() {
        return headImg;
    }

    public String getHotlineFont() {
        return hotlineFont;
    }

    public String getHotlineMobile() {
        return hotlineMobile;
    }

    public KeyValueEntity getIndustry() {
        return industry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLoginName() {
        // This is the only getter that normalizes null: an unset loginName yields an empty string,
        // so callers can call String methods on the result without a null check, while the field
        // itself stays null.
        return loginName == null ? "" : loginName;
    }

    public String getLogo() {
        return logo;
    }

    public long getMemberAmount() {
        return memberAmount;
    }

    public MemberComboGoodsSells getMemberComboGoodsSells() {
        return memberComboGoodsSells;
    }

    public String getName() {
        return name;
    }

    /**
     * newIndustry and townId are declared near the end of the class, which is allowed because
     * field position does not matter in Java; the Javadoc there lists what 0, 1 and 2 mean.
     */
    public int getNewIndustry() {
        return newIndustry;
    }

    public String getPosition() {
        return position;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }


    public int getTownId() {
        return townId;
    }

    public String getWxName() {
        return wxName;
    }

    public boolean getZhiMaCredit() {
        return zhiMaCredit;
    }

    /**
     * A method and a field can both be named isAuthMail because Java keeps methods and fields in
     * separate namespaces; setAuthMail below writes the same field.
     */
    public boolean isAuthMail() {
        return isAuthMail;
    }

    public boolean isPublishPartJob() {
        return publishPartJob;
    }

    public void setAccountRole(KeyValueEntity accountRole) {
        this.accountRole = accountRole;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAuthMail(boolean authMail) {
        isAuthMail = authMail;
    }

    public void setAuthWx(boolean authWx) {
        isAuthWx = authWx;
    }

    public void setAuthenticated(KeyValueEntity authenticated) {
        this.authenticated = authenticated;
    }

    public void setBondMoney(String bondMoney) {
        this.bondMoney = bondMoney;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public CompanyAccountStatus getCompanyAccountStatusVO() {
        return companyAccountStatusVO;
    }

    public void setCompanyAccountStatusVO(CompanyAccountStatus companyAccountStatusVO) {
        this.companyAccountStatusVO = companyAccountStatusVO;
    }

    /**
     * 企业保证金状态
     */
    public void setCompanyBondStatus(KeyValueEntity companyBondStatus) {
        this.companyBondStatus = companyBondStatus;
    }


    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyScale(KeyValueEntity companyScale) {
        this.companyScale = companyScale;
    }

    public void setCompanyType(KeyValueEntity companyType) {
        this.companyType = companyType;
    }


    public void setCompanyWallet(CompanyWallet companyWallet) {
        this.companyWallet = companyWallet;
    }

    public void setCompanyWhite(boolean companyWhite) {
        this.companyWhite = companyWhite;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpediteCardCount(int expediteCardCount) {
        this.expediteCardCount = expediteCardCount;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }


    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHotlineFont(String hotlineFont) {
        this.hotlineFont = hotlineFont;
    }

    public void setHotlineMobile(String hotlineMobile) {
        this.hotlineMobile = hotlineMobile;
    }

    public void setIndustry(KeyValueEntity industry) {
        this.industry = industry;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemberAmount(long memberAmount) {
        this.memberAmount = memberAmount;
    }

    public void setMemberComboGoodsSells(MemberComboGoodsSells memberComboGoodsSells) {
        this.memberComboGoodsSells = memberComboGoodsSells;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewIndustry(int newIndustry) {
        this.newIndustry = newIndustry;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPublishPartJob(boolean publishPartJob) {
        this.publishPartJob = publishPartJob;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRemark(String remark) {
        this.remark = remark;

    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public void setZhiMaCredit(boolean zhiMaCredit) {
        this.zhiMaCredit = zhiMaCredit;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string from a subset of the fields. String fields are wrapped in
        // single quotes, so a null prints as 'null'. The memberCenter values are guarded: when
        // memberCenter is null, myMemberStr prints as '' and memberType prints as "memberType="
        // instead of throwing. Fields such as expediteCardCount, showType, accountId and townName
        // are left out.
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

    /**
     * 企业对接组织机构状态（白名单默认未对接状态）
     * NO_RELATE(0,"未对接"),
     * ING(1,"申请中"),
     * SUCCESS(2,"已创建"),
     * FAILED(3,"创建失败");
     */
    public KeyValueEntity orgStatus;
    /**
     * getQq reads this field, setQq writes it and toString prints it; like the other strings, it
     * has no default and stays null until set.
     */
    public String qq;

    /**
     * 新行业标签 -- 0:跳转选择 -- 1:编辑 -- 2:编辑/跳转审核选择
     */
    public int newIndustry;
    public int townId;

    /**
     * Returns true only when accountAuditStatus is present and its key is exactly "0" or "3"; a
     * null status returns false. Because the constant comes first in each equals call, the result
     * is false rather than an exception when getKey() yields null.
     */
    public boolean isUnRealNameAuth() {
        return accountAuditStatus != null
                && ("0".equals(accountAuditStatus.getKey())
                || "3".equals(accountAuditStatus.getKey()));
    }

}
