/*
 * Holds one company's profile for display: contact and location fields, a rating kept both as text
 * and as a number, and three lists (part-time jobs, evaluations and images) with separate total
 * counts for the first two. It has no logic. Values come in through the twenty-argument
 * constructor or the setters and go out through the getters unchanged.
 */
package com.quavalio.companynew.model;

import com.quavalio.companynew.bean.CompanyImage;

import java.util.List;

/**
 * Description:  用于存放公司信息
 */
public class CompanyInfoShow {
    /**
     * The fields have package access, so code in this package can read or write them directly,
     * bypassing the accessors.
     */
    String address;
    int areaId;
    String authenticated;
    String chargerName;
    int companyId;
    /**
     * companyStarCountStr and companyStarCount hold the rating separately as text and as a double.
     * Neither setter updates the other, so the two can disagree.
     */
    String companyStarCountStr;
    double companyStarCount;
    String industrykey;
    String industrychinese;
    String logo;
    String mobile;
    String name;
    String position;
    int townId;
    /**
     * allCompanyInfoShowPartJob pairs with PartJobtotalCount, and allPartJobEvaluation with
     * EvaluationtotalCount. Each count is stored on its own and nothing here compares it with its
     * list's size, so a list may be null while its count is nonzero.
     */
    List<CompanyInfoShowPartJob> allCompanyInfoShowPartJob;
    int PartJobtotalCount;
    List<PartJobEvaluation> allPartJobEvaluation;
    int EvaluationtotalCount;
    String introduction;
    List<CompanyImage> allCompanyImage;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public List<CompanyImage> getAllCompanyImage() {
        return allCompanyImage;
    }

    public void setAllCompanyImage(List<CompanyImage> allCompanyImage) {
        this.allCompanyImage = allCompanyImage;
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

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyStarCountStr() {
        return companyStarCountStr;
    }

    public void setCompanyStarCountStr(String companyStarCountStr) {
        this.companyStarCountStr = companyStarCountStr;
    }

    public double getCompanyStarCount() {
        return companyStarCount;
    }

    public void setCompanyStarCount(double companyStarCount) {
        this.companyStarCount = companyStarCount;
    }

    public String getIndustrykey() {
        return industrykey;
    }

    public void setIndustrykey(String industrykey) {
        this.industrykey = industrykey;
    }

    public String getIndustrychinese() {
        return industrychinese;
    }

    public void setIndustrychinese(String industrychinese) {
        this.industrychinese = industrychinese;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public List<CompanyInfoShowPartJob> getAllCompanyInfoShowPartJob() {
        return allCompanyInfoShowPartJob;
    }

    public void setAllCompanyInfoShowPartJob(List<CompanyInfoShowPartJob> allCompanyInfoShowPartJob) {
        this.allCompanyInfoShowPartJob = allCompanyInfoShowPartJob;
    }

    public int getPartJobtotalCount() {
        return PartJobtotalCount;
    }

    /**
     * The field name starts with a capital P, so it differs from the parameter partJobtotalCount
     * and needs no this qualifier; setEvaluationtotalCount works the same way.
     */
    public void setPartJobtotalCount(int partJobtotalCount) {
        PartJobtotalCount = partJobtotalCount;
    }

    public List<PartJobEvaluation> getAllPartJobEvaluation() {
        return allPartJobEvaluation;
    }

    public void setAllPartJobEvaluation(List<PartJobEvaluation> allPartJobEvaluation) {
        this.allPartJobEvaluation = allPartJobEvaluation;
    }

    public int getEvaluationtotalCount() {
        return EvaluationtotalCount;
    }

    public void setEvaluationtotalCount(int evaluationtotalCount) {
        EvaluationtotalCount = evaluationtotalCount;
    }

    /**
     * All twenty arguments are stored as given, and the lists are kept by reference without
     * copying. Several neighbouring parameters share a type (address, authenticated and
     * chargerName are all String), so a swapped argument compiles and shows up only as wrong data.
     */
    public CompanyInfoShow(String address, int areaId, String authenticated, String chargerName, int companyId, String companyStarCountStr, double companyStarCount, String industrykey, String industrychinese, String logo, String mobile, String name, String position, int townId, List<CompanyInfoShowPartJob> allCompanyInfoShowPartJob, int partJobtotalCount, List<PartJobEvaluation> allPartJobEvaluation, int evaluationtotalCount, String introduction, List<CompanyImage> allCompanyImage) {
        this.address = address;
        this.areaId = areaId;
        this.authenticated = authenticated;
        this.chargerName = chargerName;
        this.companyId = companyId;
        this.companyStarCountStr = companyStarCountStr;
        this.companyStarCount = companyStarCount;
        this.industrykey = industrykey;
        this.industrychinese = industrychinese;
        this.logo = logo;
        this.mobile = mobile;
        this.name = name;
        this.position = position;
        this.townId = townId;
        this.allCompanyInfoShowPartJob = allCompanyInfoShowPartJob;
        this.PartJobtotalCount = partJobtotalCount;
        this.allPartJobEvaluation = allPartJobEvaluation;
        this.EvaluationtotalCount = evaluationtotalCount;
        this.introduction = introduction;
        this.allCompanyImage = allCompanyImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Leaves every field at its Java default: null references, 0 for ids and counts, and 0.0 for
     * companyStarCount.
     */
    public CompanyInfoShow() {
    }
}
