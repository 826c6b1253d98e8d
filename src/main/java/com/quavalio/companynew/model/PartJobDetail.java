/*
 * Gathers the full description of one part-time job, the company that published it and its
 * category into a single mutable object, with a getter and setter for each field. No member
 * computes anything: values go in through the forty-one-argument constructor or through setters
 * and come back out unchanged. Unlike PartJobApplyDetail and ReleaseTipWord, it does not implement
 * Serializable, so passing an instance to ObjectOutputStream.writeObject throws
 * NotSerializableException.
 */
package com.quavalio.companynew.model;

import java.util.List;

public class PartJobDetail {
    /**
     * Declared apart from the other fields, which sit below the accessors; where a field sits in
     * the class body has no effect, and this one is also the first constructor parameter.
     */
    String addressDetail;

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public String getHealthRequire() {
        return healthRequire;
    }

    public void setHealthRequire(String healthRequire) {
        this.healthRequire = healthRequire;
    }

    public String getHeightRequire() {
        return heightRequire;
    }

    public void setHeightRequire(String heightRequire) {
        this.heightRequire = heightRequire;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getPartJobLogo() {
        return partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getVerifiedkey() {
        return verifiedkey;
    }

    public void setVerifiedkey(String verifiedkey) {
        this.verifiedkey = verifiedkey;
    }

    public String getVerifiedchinese() {
        return verifiedchinese;
    }

    public void setVerifiedchinese(String verifiedchinese) {
        this.verifiedchinese = verifiedchinese;
    }

    public String getSalaryTimeUnitkey() {
        return salaryTimeUnitkey;
    }

    public void setSalaryTimeUnitkey(String salaryTimeUnitkey) {
        this.salaryTimeUnitkey = salaryTimeUnitkey;
    }

    public String getSalaryTimeUnitchinese() {
        return salaryTimeUnitchinese;
    }

    public void setSalaryTimeUnitchinese(String salaryTimeUnitchinese) {
        this.salaryTimeUnitchinese = salaryTimeUnitchinese;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClearingFormkey() {
        return clearingFormkey;
    }

    public void setClearingFormkey(String clearingFormkey) {
        this.clearingFormkey = clearingFormkey;
    }

    public String getClearingFormchinese() {
        return clearingFormchinese;
    }

    public void setClearingFormchinese(String clearingFormchinese) {
        this.clearingFormchinese = clearingFormchinese;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public double getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(double evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationlogo() {
        return classificationlogo;
    }

    public void setClassificationlogo(String classificationlogo) {
        this.classificationlogo = classificationlogo;
    }

    public String getClassificationname() {
        return classificationname;
    }

    public void setClassificationname(String classificationname) {
        this.classificationname = classificationname;
    }

    /**
     * Returns the stored list object itself, so edits made by the caller change this object's
     * state; jobPhotoMin behaves the same way.
     */
    public List<String> getJobPhotoMax() {
        return jobPhotoMax;
    }

    public void setJobPhotoMax(List<String> jobPhotoMax) {
        this.jobPhotoMax = jobPhotoMax;
    }

    public List<String> getJobPhotoMin() {
        return jobPhotoMin;
    }

    public void setJobPhotoMin(List<String> jobPhotoMin) {
        this.jobPhotoMin = jobPhotoMin;
    }

    /**
     * Uses the is prefix, which the JavaBeans convention accepts for boolean properties, so
     * bean-based tools map this getter to the property needInterview.
     */
    public boolean isNeedInterview() {
        return needInterview;
    }

    public void setNeedInterview(boolean needInterview) {
        this.needInterview = needInterview;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    /**
     * All fields are package-private, so code in the same package can read or assign them without
     * going through the setters.
     */
    int areaId;
    int townId;
    /**
     * No bounds are enforced on this counter or on entryCount and jobCount, so negative values are
     * stored as given.
     */
    int viewCount;
    String bonus;
    String contactMobile;
    String contacter;
    int entryCount;
    int jobCount;
    /**
     * Dates and times (entryDeadline, jobTime, createTime, interviewTime) are kept as raw Strings;
     * nothing here parses them or checks their format, so any ordering or comparison needs a
     * caller-side parse.
     */
    String entryDeadline;
    String healthRequire;
    String heightRequire;
    String jobDescription;
    String jobTime;
    long partJobId;
    String partJobTitle;
    String partJobLogo;
    /**
     * A double, so a decimal amount such as 0.1 is held only approximately, as the nearest binary
     * value.
     */
    double salaryUnit;
    String sexRequire;
    String welfare;
    /**
     * Like the salaryTimeUnit and clearingForm pairs below, this is stored as two independent
     * Strings; nothing in the class keeps the members of a pair in agreement, so a caller that
     * changes one must update the other.
     */
    String verifiedkey;
    String verifiedchinese;
    String salaryTimeUnitkey;
    String salaryTimeUnitchinese;
    String status;
    String clearingFormkey;
    String clearingFormchinese;
    int companyId;
    /**
     * Stored without a range check; any double, including negative values, is accepted.
     */
    double evaluateStar;
    String name;
    String logo;
    String createTime;
    int classificationId;
    String classificationlogo;
    String classificationname;
    /**
     * Two separate lists; nothing ties their lengths or orders together, so code that pairs
     * element i of one list with element i of the other must check both sizes first.
     */
    List<String> jobPhotoMax;
    List<String> jobPhotoMin;
    /**
     * Defaults to false with the empty constructor; interviewAddress and interviewTime are stored
     * whatever this flag holds, since no code links them.
     */
    boolean needInterview;
    String interviewAddress;
    String interviewTime;
    String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Assigns each of the forty-one arguments to the field of the same name without checks,
     * keeping the list references rather than copying them. Runs of String parameters, such as
     * entryDeadline through jobTime and sexRequire through clearingFormchinese, still compile with
     * any two swapped, so call sites must follow this order exactly.
     */
    public PartJobDetail(String addressDetail, int areaId, int townId, int viewCount, String bonus, String contactMobile, String contacter, int entryCount, int jobCount, String entryDeadline, String healthRequire, String heightRequire, String jobDescription, String jobTime, long partJobId, String partJobTitle, String partJobLogo, double salaryUnit, String sexRequire, String welfare, String verifiedkey, String verifiedchinese, String salaryTimeUnitkey, String salaryTimeUnitchinese, String status, String clearingFormkey, String clearingFormchinese, int companyId, double evaluateStar, String name, String logo, String createTime, int classificationId, String classificationlogo, String classificationname, List<String> jobPhotoMax, List<String> jobPhotoMin, boolean needInterview, String interviewAddress, String interviewTime, String shareUrl) {
        this.addressDetail = addressDetail;
        this.areaId = areaId;
        this.townId = townId;
        this.viewCount = viewCount;
        this.bonus = bonus;
        this.contactMobile = contactMobile;
        this.contacter = contacter;
        this.entryCount = entryCount;
        this.jobCount = jobCount;
        this.entryDeadline = entryDeadline;
        this.healthRequire = healthRequire;
        this.heightRequire = heightRequire;
        this.jobDescription = jobDescription;
        this.jobTime = jobTime;
        this.partJobId = partJobId;
        this.partJobTitle = partJobTitle;
        this.partJobLogo = partJobLogo;
        this.salaryUnit = salaryUnit;
        this.sexRequire = sexRequire;
        this.welfare = welfare;
        this.verifiedkey = verifiedkey;
        this.verifiedchinese = verifiedchinese;
        this.salaryTimeUnitkey = salaryTimeUnitkey;
        this.salaryTimeUnitchinese = salaryTimeUnitchinese;
        this.status = status;
        this.clearingFormkey = clearingFormkey;
        this.clearingFormchinese = clearingFormchinese;
        this.companyId = companyId;
        this.evaluateStar = evaluateStar;
        this.name = name;
        this.logo = logo;
        this.createTime = createTime;
        this.classificationId = classificationId;
        this.classificationlogo = classificationlogo;
        this.classificationname = classificationname;
        this.jobPhotoMax = jobPhotoMax;
        this.jobPhotoMin = jobPhotoMin;
        this.needInterview = needInterview;
        this.interviewAddress = interviewAddress;
        this.interviewTime = interviewTime;
        this.shareUrl = shareUrl;
    }

    /**
     * Leaves the lists and Strings null, the numbers 0 or 0.0 and needInterview false until
     * setters fill them in.
     */
    public PartJobDetail() {
    }
}
