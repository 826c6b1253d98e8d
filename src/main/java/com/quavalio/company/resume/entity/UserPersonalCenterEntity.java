/*
 * Serializable profile of a company account. It holds contact and location fields, several status
 * values as KeyValueEntity, and nested objects for the wallet, membership, remaining combo value,
 * structured audit status and report quota. Many fields have both a public field and a getter and
 * setter, but others, such as realPublishPartJob, authenticateName, orgStatus and showType, are
 * reached only through the public field. getLoginName is the only accessor that substitutes a
 * default. toString prints most fields and reads two membership values behind a null check on
 * memberCenter.
 */
package com.quavalio.company.resume.entity;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;

/**
 * 用户中心信息
 */
public class UserPersonalCenterEntity implements Serializable {

    /**
     * 客户地址
     */
    public String address;

    /**
     * 区域主键
     */
    public int areaId;

    /**
     * 认证状态
     */
    public KeyValueEntity authenticated;

    /**
     * 保证金数额
     */
    public String bondMoney;

    /**
     * 负责人
     */
    public String chargerName;

    /**
     * 保证金状态
     */
    public KeyValueEntity companyBondStatus;

    /**
     * 客户id
     */
    public long companyId;

    /**
     * 客户公司规模
     */
    public KeyValueEntity companyScale;

    /**
     * 客户公司性质
     */
    public KeyValueEntity companyType;

    /**
     * 客户钱包
     */
    public CompanyWallet companyWallet;

    /**
     * 电子邮箱
     */
    public String email;

    /**
     * 公司电话后缀
     */
    public String hotlineFont;

    /**
     * 公司电话
     */
    public String hotlineMobile;

    /**
     * 所属行业
     */
    public KeyValueEntity industry;

    /**
     * jj_account_role表
     */
    public KeyValueEntity accountRole;

    /**
     * 简介
     */
    public String introduction;

    /**
     * logo图片地址
     */
    public String logo;

    /**
     * 个人头像
     */
    public String headImg;

    /**
     * 会员剩余待使用显示值
     */
    public MemberComboGoodsSells memberComboGoodsSells;

    /**
     * 客户名称
     */
    public String name;

    /**
     * 职位
     */
    public String position;

    /**
     * QQ
     */
    public String qq;

    /**
     * 备注说明
     */
    public String remark;

    /**
     * 区县主键
     */
    public int townId;

    /**
     * 是否是集团白名单
     */
    public boolean companyWhite;

    /**
     * 是否是首充的人
     */
    public boolean firstRecharge;

    /**
     * 会员
     */
    public MemberCenter memberCenter;

    /**
     * 是否认证邮箱
     */
    public boolean isAuthMail;

    /**
     * 暂停招聘兼职
     */
    @Deprecated
    public boolean publishPartJob;

    /**
     * 是否允许发布兼职
     */
    public boolean realPublishPartJob;

    /**
     * 加急卡数量
     */
    public int expediteCardCount;

    /**
     * 芝麻信用
     */
    public boolean zhiMaCredit;

    /**
     * 已认证的名称(包含实名认证和SNT认证)
     */
    public String authenticateName;

    /**
     * 是否关联机构
     */
    public boolean relateOrganization;

    /**
     * 机构认证状态
     */
    public KeyValueEntity orgStatus;

    /**
     * 客户账户审核状态
     */
    public KeyValueEntity accountAuditStatus;

    /**
     * 平台审核状态未通过原因
     */
    public String accountAuditFailReason;

    /**
     * 当前公司的唯一机构审核状态
     */
    public CompanyAccountStatus companyAccountStatusVO;

    /**
     * 企业在机构的身份
     */
    public int accountOrgRole;

    /**
     * 最近一次工作通知联系人名字
     */
    public String latestPartJobContactName;

    /**
     * 最近一次工作通知联系人电话
     */
    public String latestPartJobContactMobile;

    /**
     * 是否还有修改企业名称的次数
     */
    public boolean hasEditUserNameTimes;

    /**
     * 是否认证过微信
     */
    public boolean isAuthWx;

    /**
     * 微信名称
     */
    public String wxName;

    /**
     * 举报的中心
     */
    public ReportCenter reportCenter;

    /**
     * 是否有举报权限和个数
     */
    public static class ReportCenter implements Serializable {
        /**
         * The count is stored as given, with no range check, so zero or negative values pass
         * through unchanged.
         */
        public int count;
        /**
         * Like every String field here that is never assigned, it stays null unless set.
         */
        public String myReportDesc;
    }

    /**
     * The structured audit status, with codes 0 to 5 and a reply flag, lives here.
     * accountAuditStatus holds a separate KeyValueEntity form, and the two are set independently.
     */
    public CompanyAccountStatus getCompanyAccountStatusVO() {
        return companyAccountStatusVO;
    }

    public void setCompanyAccountStatusVO(CompanyAccountStatus companyAccountStatusVO) {
        this.companyAccountStatusVO = companyAccountStatusVO;
    }

    /**
     * Paired with getAuthWx further down; both drop the is prefix of the isAuthWx field they read
     * and write.
     */
    public void setAuthWx(boolean authWx) {
        isAuthWx = authWx;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }


    public KeyValueEntity getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(KeyValueEntity accountRole) {
        this.accountRole = accountRole;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * areaId and townId are ints that default to 0, so an unset region cannot be told apart from
     * an id of 0.
     */
    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * This boolean getter uses the get prefix, unlike isAuthMail and isPublishPartJob.
     */
    public boolean getAuthWx() {
        return isAuthWx;
    }

    public KeyValueEntity getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(KeyValueEntity authenticated) {
        this.authenticated = authenticated;
    }

    /**
     * The bond amount is a String like the wallet amounts, so parse it before comparing or adding.
     */
    public String getBondMoney() {
        return bondMoney;
    }

    public void setBondMoney(String bondMoney) {
        this.bondMoney = bondMoney;
    }

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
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

    /**
     * Returns the nested wallet object itself rather than a copy, so changes made through it alter
     * this entity's wallet.
     */
    public CompanyWallet getCompanyWallet() {
        return companyWallet;
    }

    public void setCompanyWallet(CompanyWallet companyWallet) {
        this.companyWallet = companyWallet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * hotlineFont and hotlineMobile are stored separately, and nothing in this class joins them
     * into one number.
     */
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

    /**
     * Like getCompanyWallet, this returns the nested object itself.
     */
    public MemberComboGoodsSells getMemberComboGoodsSells() {
        return memberComboGoodsSells;
    }

    public void setMemberComboGoodsSells(MemberComboGoodsSells memberComboGoodsSells) {
        this.memberComboGoodsSells = memberComboGoodsSells;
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
     * Returns an empty string for a null loginName, so callers can use the result in string
     * operations without a null check.
     */
    public String getLoginName() {
        return loginName == null ? "" : loginName;
    }

    /**
     * Accepts null, which getLoginName then hides as an empty string.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * The boolean getters for companyWhite, firstRecharge and zhiMaCredit use the get prefix.
     */
    public boolean getCompanyWhite() {
        return companyWhite;
    }

    public void setCompanyWhite(boolean companyWhite) {
        this.companyWhite = companyWhite;
    }

    public boolean getFirstRecharge() {
        return firstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public boolean isAuthMail() {
        return isAuthMail;
    }

    public void setAuthMail(boolean authMail) {
        isAuthMail = authMail;
    }

    /**
     * Reads the deprecated publishPartJob. realPublishPartJob has no accessor here and is reached
     * only through its public field.
     */
    public boolean isPublishPartJob() {
        return publishPartJob;
    }

    public void setPublishPartJob(boolean publishPartJob) {
        this.publishPartJob = publishPartJob;
    }

    /**
     * The count is an int that defaults to 0 when never set.
     */
    public int getExpediteCardCount() {
        return expediteCardCount;
    }

    public void setExpediteCardCount(int expediteCardCount) {
        this.expediteCardCount = expediteCardCount;
    }

    public boolean getZhiMaCredit() {
        return zhiMaCredit;
    }

    public void setZhiMaCredit(boolean zhiMaCredit) {
        this.zhiMaCredit = zhiMaCredit;
    }

    /**
     * These are the values 1 to 4 for showType. showType has no accessor and defaults to 0, which
     * matches none of these constants.
     */
    public static final int USER_CARD_SHOW_TYPE_NO_PUBLISH = 1;
    public static final int USER_CARD_SHOW_TYPE_APPLYFORMS_ONLY = 2;
    public static final int USER_CARD_SHOW_TYPE_MEMBER_ONLY = 3;
    public static final int USER_CARD_SHOW_TYPE_APPLYFORMS_AND_MEMBER = 4;

    /**
     * 展示类型:
     * USER_CARD_SHOW_TYPE_NO_PUBLISH不展示
     * USER_CARD_SHOW_TYPE_APPLYFORMS_ONLY：只展示待审核数
     * USER_CARD_SHOW_TYPE_MEMBER_ONLY：只展示权益入口
     * USER_CARD_SHOW_TYPE_APPLYFORMS_AND_MEMBER：两者均展示
     */
    public int showType;

    /**
     * Declared as an inner rather than static nested class, so creating one in Java code needs an
     * enclosing UserPersonalCenterEntity instance.
     */
    public class MemberCenter implements Serializable {
        public String myMemberStr; //我的会员卡名+有效期
        /**
         * The comment describes only 1 to 3, and this class stores whatever int arrives, including
         * the default 0.
         */
        public int memberType;//1-3不可兼职发布1-注册成功；2-试用会员；3-正式到期
        public String memberToast;//有效期内的文案
        public String myMemberDesc;// 已加入||已到期||已加入
        /**
         * The comment describes only 1; any other value, including the default 0, is left
         * undescribed.
         */
        public int finishIndustry;//1 表示没有填写行业
    }

    /**
     * When memberCenter is null, the memberType slot prints an empty string instead of a number,
     * for example "memberType=," rather than "memberType=2,". Fields such as expediteCardCount,
     * showType, newIndustry, memberAmount, loginName, reportCenter and companyAccountStatusVO are
     * not printed.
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
                ", myMemberStr='" + (memberCenter==null?"":memberCenter.myMemberStr) + '\'' +
                ", memberType=" + (memberCenter==null?"":memberCenter.memberType) +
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
     * newIndustry is declared after its accessors and reads 0 when never set.
     */
    public int getNewIndustry() {
        return newIndustry;
    }

    public void setNewIndustry(int newIndustry) {
        this.newIndustry = newIndustry;
    }

    //新行业等级字段
    public int newIndustry;

    /**
     * memberAmount is a long with no unit stated in this class, and toString does not include it.
     */
    public long memberAmount;

    public long getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(long memberAmount) {
        this.memberAmount = memberAmount;
    }

    /**
     * Declared after getLoginName and setLoginName; any code reading the public field directly
     * gets null, not the empty string the getter supplies.
     */
    public String loginName;

    /**
     * 修改企业名称点击弹窗短句
     */
    public String editUserNameTimesMsg;
}
