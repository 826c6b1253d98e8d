/*
 * Holds the full description of one part-time job posting as plain fields: location ids,
 * classification, requirements, interview details, salary, photo lists and contact data. It has no
 * logic beyond storing and returning values. An instance is filled either by the 27-argument
 * constructor or by the no-arg constructor followed by setters. Nothing checks that related fields
 * agree, for example that an interview address is given when an interview is needed, or that the
 * two photo lists match.
 */
package com.quavalio.companynew.model;

import java.util.List;

public class RepeatPartjobInfo {
    /**
     * The fields have no access modifier, so classes in the same package can read and write them
     * directly without going through the setters below.
     */
    String addressDetail;
    /**
     * The three int ids default to 0 when the no-arg constructor is used, so 0 cannot be told
     * apart from an id that was never set.
     */
    int areaId;
    int townId;
    int classificationId;
    /**
     * The name is stored separately from classificationId, and nothing here keeps the two
     * consistent.
     */
    String classificationName;
    String clearingForm;
    int entryCount;
    /**
     * The deadline is kept as text, with no parsing or format check on the way in or out.
     */
    String entryDeadline;
    String healthRequire;
    String heightRequire;
    /**
     * Defaults to false. The interview address and time below are set independently of this flag
     * and may be null whatever its value.
     */
    boolean needInterview;
    String interviewAddress;
    String interviewTime;
    int jobCount;
    String jobDescription;
    String jobTime;
    String partJobLogo;
    String partJobTitle;
    String salaryTimeUnit;
    /**
     * A double amount, paired only by convention with the salaryTimeUnit string; no unit
     * conversion happens here.
     */
    double salaryUnit;
    String sexRequire;
    String welfare;
    String bonus;
    /**
     * The two photo lists are stored separately. Nothing checks that they have the same length or
     * that their entries correspond, so a caller pairing them by index must check this itself.
     */
    List<String> jobPhotoMax;
    List<String> jobPhotoMin;
    String contactMobile;
    String contacter;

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

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * object's contents.
     */
    public List<String> getJobPhotoMax() {
        return jobPhotoMax;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes to that list show up
     * here.
     */
    public void setJobPhotoMax(List<String> jobPhotoMax) {
        this.jobPhotoMax = jobPhotoMax;
    }

    public List<String> getJobPhotoMin() {
        return jobPhotoMin;
    }

    public void setJobPhotoMin(List<String> jobPhotoMin) {
        this.jobPhotoMin = jobPhotoMin;
    }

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

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(String clearingForm) {
        this.clearingForm = clearingForm;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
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

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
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

    public String getPartJobLogo() {
        return partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(String salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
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

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * The 27 arguments are assigned by position in the same order as the fields are declared.
     * Several neighbouring parameters share a type (areaId, townId and classificationId are all
     * int; most others are String), so swapped arguments still compile and are stored under the
     * wrong field.
     */
    public RepeatPartjobInfo(String addressDetail, int areaId, int townId, int classificationId, String classificationName,
                             String clearingForm, int entryCount, String entryDeadline, String healthRequire, String heightRequire,
                             boolean needInterview, String interviewAddress, String interviewTime, int jobCount, String jobDescription,
                             String jobTime, String partJobLogo, String partJobTitle, String salaryTimeUnit, double salaryUnit,
                             String sexRequire, String welfare, String bonus,List<String> jobPhotoMax,List<String> jobPhotoMin,String contactMobile,String contacter) {
        this.addressDetail = addressDetail;
        this.areaId = areaId;
        this.townId = townId;
        this.classificationId = classificationId;
        this.classificationName = classificationName;
        this.clearingForm = clearingForm;
        this.entryCount = entryCount;
        this.entryDeadline = entryDeadline;
        this.healthRequire = healthRequire;
        this.heightRequire = heightRequire;
        this.needInterview = needInterview;
        this.interviewAddress = interviewAddress;
        this.interviewTime = interviewTime;
        this.jobCount = jobCount;
        this.jobDescription = jobDescription;
        this.jobTime = jobTime;
        this.partJobLogo = partJobLogo;
        this.partJobTitle = partJobTitle;
        this.salaryTimeUnit = salaryTimeUnit;
        this.salaryUnit = salaryUnit;
        this.sexRequire = sexRequire;
        this.welfare = welfare;
        this.bonus = bonus;
        this.jobPhotoMax = jobPhotoMax;
        this.jobPhotoMin = jobPhotoMin;
        this.contactMobile = contactMobile;
        this.contacter = contacter;
    }

    /**
     * Leaves every reference field null, ints at 0, salaryUnit at 0.0 and needInterview false,
     * until setters are called.
     */
    public RepeatPartjobInfo() {
    }
}
