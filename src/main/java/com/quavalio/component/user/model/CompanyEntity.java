/*
 * Serializable summary of a company account: role, authentication state and organization as
 * KeyValueEntity values, contact and identity strings, location ids, licence, brand, logo and head
 * image, and a zhiMaCredit flag. Most fields have a getter and setter, but headImg, zhiMaCredit,
 * authenticateName and organization are reached only as public fields. toString prints a subset of
 * the fields.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;

public class CompanyEntity implements Serializable {

    public KeyValueEntity accountRole;
    public String address;
    /**
     * areaId and townId are Strings here, while CompanyHomePageEntity keeps areaId and townId as
     * ints, so moving values between the two types needs a conversion.
     */
    public String areaId;
    public KeyValueEntity authenticated;
    public String chargerName;
    /**
     * Primitive int, so 0 until set and never null.
     */
    public int companyId;
    public String email;
    public String mobile;
    public String name;
    public String townId;
    public String identityCard;
    public String position;
    /**
     * industry is a plain String here, unlike the KeyValueEntity industry in CompanyAuthEntity, so
     * copying between the two needs mapping.
     */
    public String industry;
    public String bussinessLicence;//营业执照
    public String brandName;//品牌名称
    /**
     * Read and written only through the public field; there is no getter or setter.
     */
    public String headImg;

    /**
     * Primitive boolean, false until set, and reachable only as a public field.
     */
    public boolean zhiMaCredit;
    public String logo;//公司logo
    public String authenticateName;//认证姓名
    public KeyValueEntity organization;//所在公司

    public KeyValueEntity getAccountRole() {
        return accountRole;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public KeyValueEntity getAuthenticated() {
        return authenticated;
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

    public int getCompanyId() {
        return companyId;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIndustry() {
        return industry;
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

    public String getPosition() {
        return position;
    }

    public String getTownId() {
        return townId;
    }

    public void setAccountRole(KeyValueEntity accountRole) {
        this.accountRole = accountRole;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAuthenticated(KeyValueEntity authenticated) {
        this.authenticated = authenticated;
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

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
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

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    /**
     * Prints accountRole, address, areaId, authenticated, chargerName, companyId, email, mobile,
     * name and townId only; identityCard, position, industry, licence, brand, logo, head image,
     * zhiMaCredit, authenticateName and organization are left out. KeyValueEntity values appear
     * through their own toString.
     */
    @Override
    public String toString() {
        return "CompanyEntity{" +
                "accountRole=" + accountRole +
                ", address='" + address + '\'' +
                ", areaId='" + areaId + '\'' +
                ", authenticated=" + authenticated +
                ", chargerName='" + chargerName + '\'' +
                ", companyId=" + companyId +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", townId='" + townId + '\'' +
                '}';
    }
}
