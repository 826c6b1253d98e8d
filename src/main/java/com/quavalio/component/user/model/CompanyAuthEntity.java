/*
 * Serializable record of a company's authentication profile: contact details, coded attributes
 * held as KeyValueEntity (industry, authentication state, company type, bond status), a location
 * split into province, area and town beans, identity and licence data, authentication results, and
 * a list of company images. Every field is public and also reachable through a plain getter and
 * setter with no checks or conversions, so a caller or a serializer can fill it field by field;
 * nothing here validates one field or relates it to another.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;

import java.io.Serializable;
import java.util.List;

public class CompanyAuthEntity implements Serializable {

    public String address;
    /**
     * town holds the town as a TownsBean, while townId further down keeps a town id as a separate
     * String; the setters write each on its own, so keeping the two in step is up to the caller.
     */
    public TownsBean town;
    public String hotlineMobile;
    /**
     * industry, authenticated, companyType and companyBondStatus are each a KeyValueEntity object,
     * not a plain string or number, so code that shows or compares them goes through that type.
     */
    public KeyValueEntity industry;
    public String name;
    public String mobile;
    public String position;
    public KeyValueEntity authenticated;
    public ProvinceBean province;
    public String introduction;
    public KeyValueEntity companyType;
    public KeyValueEntity companyBondStatus;
    /**
     * Money amount kept as a String; nothing here parses or formats it.
     */
    public String bondMoney;

    /**
     * authenticateName, authenticateNo, authenticateTime and authenticater hold
     * authentication-result details as plain strings; authenticateTime is text, not a parsed date.
     */
    public String authenticateName;
    public String params;
    public String authenticateNo;
    public String authenticateTime;
    public String chargerName;
    public String email;
    public String brandName;
    public String bussinessLicence;
    public String authenticater;

    /**
     * Primitive int, so it reads 0 until set and, unlike the object-typed fields, can never be
     * null.
     */
    public int companyId;
    /**
     * area sits between province and town; together the three beans give the location, with no
     * check here that they match.
     */
    public AreasBean area;
    public String townId;
    public String identityCard;
    public String telephone;
    public String qq;
    public String remark;
    public String tradeOrderId;
    //是否提交过认证
    public boolean wetherSubmitOauthInfo;

    public String hotlineFont;
    public String logo;

    /**
     * getCompanyImages and setCompanyImages hand out and store this list reference directly.
     */
    public List<CompanyImage> companyImages;

    public String getAddress() {
        return address;
    }

    public AreasBean getArea() {
        return area;
    }

    public String getAuthenticateName() {
        return authenticateName;
    }

    public String getAuthenticateNo() {
        return authenticateNo;
    }

    public String getAuthenticateTime() {
        return authenticateTime;
    }

    public KeyValueEntity getAuthenticated() {
        return authenticated;
    }

    public String getAuthenticater() {
        return authenticater;
    }

    public String getBondMoney() {
        return bondMoney;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBussinessLicence() {
        return bussinessLicence;
    }

    public String getChargerName() {
        return chargerName;
    }

    public KeyValueEntity getCompanyBondStatus() {
        return companyBondStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public List<CompanyImage> getCompanyImages() {
        return companyImages;
    }

    public KeyValueEntity getCompanyType() {
        return companyType;
    }

    public String getEmail() {
        return email;
    }

    public String getHotlineFont() {
        return hotlineFont;
    }

    public String getHotlineMobile() {
        return hotlineMobile;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public KeyValueEntity getIndustry() {
        return industry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getPosition() {
        return position;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }

    public String getTelephone() {
        return telephone;
    }

    public TownsBean getTown() {
        return town;
    }

    public String getTownId() {
        return townId;
    }

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    /**
     * Uses the "get" prefix and returns the primitive, so it is false until
     * setWetherSubmitOauthInfo sets it.
     */
    public boolean getWetherSubmitOauthInfo() {
        return wetherSubmitOauthInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(AreasBean area) {
        this.area = area;
    }

    public void setAuthenticateName(String authenticateName) {
        this.authenticateName = authenticateName;
    }

    public void setAuthenticateNo(String authenticateNo) {
        this.authenticateNo = authenticateNo;
    }

    public void setAuthenticateTime(String authenticateTime) {
        this.authenticateTime = authenticateTime;
    }

    public void setAuthenticated(KeyValueEntity authenticated) {
        this.authenticated = authenticated;
    }

    public void setAuthenticater(String authenticater) {
        this.authenticater = authenticater;
    }

    public void setBondMoney(String bondMoney) {
        this.bondMoney = bondMoney;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBussinessLicence(String bussinessLicence) {
        this.bussinessLicence = bussinessLicence;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setCompanyBondStatus(KeyValueEntity companyBondStatus) {
        this.companyBondStatus = companyBondStatus;
    }

    /**
     * Stores any int, 0 and negatives included; no range check is made.
     */
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Stores the caller's list itself, so later changes made through that list show up in this
     * entity.
     */
    public void setCompanyImages(List<CompanyImage> companyImages) {
        this.companyImages = companyImages;
    }

    public void setCompanyType(KeyValueEntity companyType) {
        this.companyType = companyType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHotlineFont(String hotlineFont) {
        this.hotlineFont = hotlineFont;
    }

    public void setHotlineMobile(String hotlineMobile) {
        this.hotlineMobile = hotlineMobile;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIndustry(KeyValueEntity industry) {
        this.industry = industry;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Setting the province does not clear or update area, town or townId; each must be set on its
     * own.
     */
    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTown(TownsBean town) {
        this.town = town;
    }

    /**
     * townId and town are set separately; setting one leaves the other as it was.
     */
    public void setTownId(String townId) {
        this.townId = townId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    /**
     * Overwrites the submitted-authentication flag; no other field changes.
     */
    public void setWetherSubmitOauthInfo(boolean wetherSubmitOauthInfo) {
        this.wetherSubmitOauthInfo = wetherSubmitOauthInfo;
    }
}
