/*
 * Holds one job application record as public fields: the applicant's profile, the job applied for,
 * status codes, remarks, salary values and contact flags. Most fields also have a plain getter and
 * setter over the same storage, so code may read a value either way. hideMobile, telephoneContact,
 * applyStatus and limitDay have no accessors. Beyond storage, the class only supplies an
 * empty-list default in getRecruitAssistants and a toString that prints a chosen subset of fields.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change no longer deserialize. Writing an instance also needs every element of its lists to be
 * serializable, or ArrayList throws NotSerializableException.
 */
public class ResumeDetailEntity implements Serializable {

    /**
     * Nothing here initialises the fields, so until they are set, primitives read 0 or false and
     * Strings and Lists read null.
     */
    public boolean authStatus;
    public String companyRemark;
    public int defaultedCount;
    public String educationType;
    public float evaluationStar;
    public boolean expendGoods;
    public String failReason;
    public int jobApplyCount;
    public String major;
    public String mobile;
    /**
     * These ids are long, so they can exceed Integer.MAX_VALUE (2147483647), and narrowing them to
     * int would wrap.
     */
    public long partJobApplyId;
    public long partJobId;
    public String partJobTitle;
    public String schoolName;
    /**
     * Nothing links secondStatus to secondStatusValue, because each setter changes only its own
     * field, so the two can disagree if only one is updated.
     */
    public int secondStatus;
    public String secondStatusValue;
    public String startYear;
    public int status;
    public long userAccountId;
    public long userId;
    public String userDesc;
    public String userLogo;
    public String userName;
    public String userRemark;
    public int userSex;
    public List<ImageEntity> userPhotos;
    public List<String> userTags;
    public String tencentUuId;
    public String zhimaScore;
    /**
     * salaryUnit is a double while salary is a String, and no code here converts or checks either
     * one.
     */
    public double salaryUnit;
    public String salary;
    public String autoMobileTimer;
    public int countDown;
    /**
     * May stay null; getRecruitAssistants hides that from callers.
     */
    public List<RecruitmentProblemOption> recruitAssistants;
    /**
     * hideMobile, telephoneContact and applyStatus have no getters or setters and are used only as
     * public fields.
     */
    public boolean hideMobile;
    public boolean telephoneContact;
    public boolean applyStatus;
    public String userUuid;
    public String signUpTime;
    /**
     * limitDay likewise has no accessors.
     */
    public int limitDay;

    public String getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(String signUpTime) {
        this.signUpTime = signUpTime;
    }

    public String getUserUuid() {
        return tencentUuId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getAutoMobileTimer() {
        return autoMobileTimer;
    }

    public void setAutoMobileTimer(String autoMobileTimer) {
        this.autoMobileTimer = autoMobileTimer;
    }

    public boolean isAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(boolean authStatus) {
        this.authStatus = authStatus;
    }

    public String getCompanyRemark() {
        return companyRemark;
    }

    public void setCompanyRemark(String companyRemark) {
        this.companyRemark = companyRemark;
    }

    public int getDefaultedCount() {
        return defaultedCount;
    }

    public void setDefaultedCount(int defaultedCount) {
        this.defaultedCount = defaultedCount;
    }

    public String getEducationType() {
        return educationType;
    }

    public void setEducationType(String educationType) {
        this.educationType = educationType;
    }

    public float getEvaluationStar() {
        return evaluationStar;
    }

    public void setEvaluationStar(float evaluationStar) {
        this.evaluationStar = evaluationStar;
    }

    public boolean isExpendGoods() {
        return expendGoods;
    }

    public void setExpendGoods(boolean expendGoods) {
        this.expendGoods = expendGoods;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getJobApplyCount() {
        return jobApplyCount;
    }

    public void setJobApplyCount(int jobApplyCount) {
        this.jobApplyCount = jobApplyCount;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getSecondStatusValue() {
        return secondStatusValue;
    }

    public void setSecondStatusValue(String secondStatusValue) {
        this.secondStatusValue = secondStatusValue;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(long userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, null included, with no empty-list default as in
     * getRecruitAssistants, so edits made through the returned list change this object.
     */
    public List<ImageEntity> getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(List<ImageEntity> userPhotos) {
        this.userPhotos = userPhotos;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * Same as getUserPhotos: the stored list is returned as is, and it may be null.
     */
    public List<String> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<String> userTags) {
        this.userTags = userTags;
    }

    public String getZhimaScore() {
        return zhimaScore;
    }

    public void setZhimaScore(String zhimaScore) {
        this.zhimaScore = zhimaScore;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    /**
     * When the field is null, every call builds a fresh empty ArrayList, and items added to it are
     * not stored back, so attaching options takes setRecruitAssistants. A non-null field is
     * returned itself, so edits to it do change this object.
     */
    public List<RecruitmentProblemOption> getRecruitAssistants() {
        return recruitAssistants == null ? new ArrayList<>() : recruitAssistants;
    }

    /**
     * Stores the reference as given, null included; a null set here still reads back as an empty
     * list.
     */
    public void setRecruitAssistants(List<RecruitmentProblemOption> recruitAssistants) {
        this.recruitAssistants = recruitAssistants;
    }

    @Override
    public String toString() {
        // Prints a subset of fields: salary, salaryUnit, countDown, recruitAssistants, hideMobile,
        // telephoneContact, applyStatus, signUpTime and limitDay are left out. secondStatusValue
        // is printed without the quotes the other Strings get. The output includes the stored
        // mobile value.
        return "ResumeDetailEntity{" +
                "authStatus=" + authStatus +
                ", companyRemark='" + companyRemark + '\'' +
                ", defaultedCount=" + defaultedCount +
                ", educationType='" + educationType + '\'' +
                ", evaluationStar=" + evaluationStar +
                ", expendGoods=" + expendGoods +
                ", failReason='" + failReason + '\'' +
                ", jobApplyCount=" + jobApplyCount +
                ", major='" + major + '\'' +
                ", mobile='" + mobile + '\'' +
                ", partJobApplyId=" + partJobApplyId +
                ", partJobId=" + partJobId +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", secondStatus=" + secondStatus +
                ", secondStatusValue=" + secondStatusValue +
                ", startYear='" + startYear + '\'' +
                ", status=" + status +
                ", userAccountId=" + userAccountId +
                ", userId=" + userId +
                ", userDesc='" + userDesc + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", userName='" + userName + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", userSex=" + userSex +
                ", userTags=" + userTags +
                ", userPhotos=" + userPhotos +
                ", userUuid='" + userUuid + '\'' +
                ", zhimaScore='" + zhimaScore + '\'' +
                ", autoMobileTimer='" + autoMobileTimer + '\'' +
                '}';
    }
}
