/*
 * Serializable company profile with strings for contact, address and document details, three
 * KeyValueEntity fields and a boolean flag. Most fields have a getter and setter that only read or
 * write the public field, and toString prints a fixed subset of them.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class CompanyEntity implements Serializable {

    public String address;
    public String areaId;
    public KeyValueEntity authenticated;
    public String brandName;
    public String chargerName;
    /**
     * companyId is an int that reads as 0 when unset, while townId and areaId are Strings that
     * stay null.
     */
    public int companyId;
    public String email;
    public String mobile;
    public String name;
    public String townId;
    public String authenticateName;
    /**
     * headImg, authenticateName, zhiMaCredit and organization have no accessors and are reached
     * only through the public fields.
     */
    public String headImg;
    public String bussinessLicence;
    public String logo;
    public String position;
    public String identityCard;
    public String industry;
    public KeyValueEntity accountRole;

    public boolean zhiMaCredit;
    public KeyValueEntity organization;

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

    public String getChargerName() {
        return chargerName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getTownId() {
        return townId;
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

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public KeyValueEntity getAccountRole() {
        return accountRole;
    }


    public void setAccountRole(KeyValueEntity accountRole) {
        this.accountRole = accountRole;
    }

    public String getBussinessLicence() {
        return bussinessLicence;
    }

    public String getLogo() {
        return logo;
    }

    public String getPosition() {
        return position;
    }

    public void setBussinessLicence(String bussinessLicence) {
        this.bussinessLicence = bussinessLicence;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    @Override
    public String toString() {
        // Prints only accountRole, address, areaId, authenticated, chargerName, companyId, email,
        // mobile, name and townId, and the KeyValueEntity fields appear through their own
        // toString. The email and mobile values go into any log that receives this string.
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
