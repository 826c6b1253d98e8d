/*
 * Carries one application to a part-time job as a flat serializable value object, together with
 * details of the job and of the applying user. Every member is a plain field read or write, with
 * no validation and no derived values. An instance can be built from the twenty-four-argument
 * constructor, or created empty and filled through setters. The constructor does not take
 * failReason, countDown or countDownStr, so those three fields can only be filled through their
 * setters.
 */
package com.quavalio.companynew.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the three lists, so serializing
 * an instance succeeds only if those lists and their elements are serializable too. No
 * serialVersionUID is declared, so the runtime derives the stream version id from the class
 * structure, and adding or removing members changes that id.
 */
public class PartJobApplyDetail implements Serializable {

    String failReason;
    /**
     * Kept beside a separate countDownStr; neither value is computed from the other here, so a
     * caller that sets one must also set the other to keep them matching.
     */
    long countDown;
    String countDownStr;
    long partJobApplyId;
    String companyRemark;
    /**
     * Stored independently of status and secondStatusValue; nothing in this class checks that the
     * three values form a consistent combination.
     */
    String secondStatus;
    String secondStatusValue;
    String status;
    String userRemark;
    String addressDetail;
    int areaId;
    int townId;
    String jobTime;
    String partJobTitle;
    /**
     * Plain counters with no bounds enforced, so negative values are kept exactly as given.
     */
    int completeCount;
    int defaultedCount;
    String email;
    /**
     * A double with no range check; any value, including negative numbers or NaN, is stored
     * unchanged.
     */
    double evaluationStar;
    String headImg;
    String introduction;
    String mobile;
    long userId;
    String userName;
    String userSex;
    /**
     * The lists are stored and returned by reference: the getters hand back the same list object
     * the setter or constructor received, so a change made through either side is seen by the
     * other, and a null list stays null.
     */
    List<UserEducation> allUserEducation;
    List<UserImage> allUserImage;
    /**
     * Holds boxed Integers, so an element may be null, and unboxing a null element into an int
     * throws NullPointerException.
     */
    List<Integer> userFreeTime;

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getCountDownStr() {
        return countDownStr;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public String getCompanyRemark() {
        return companyRemark;
    }

    public void setCompanyRemark(String companyRemark) {
        this.companyRemark = companyRemark;
    }

    public String getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(String secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getSecondStatusValue() {
        return secondStatusValue;
    }

    public void setSecondStatusValue(String secondStatusValue) {
        this.secondStatusValue = secondStatusValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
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

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getDefaultedCount() {
        return defaultedCount;
    }

    public void setDefaultedCount(int defaultedCount) {
        this.defaultedCount = defaultedCount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getEvaluationStar() {
        return evaluationStar;
    }

    public void setEvaluationStar(double evaluationStar) {
        this.evaluationStar = evaluationStar;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<UserEducation> getAllUserEducation() {
        return allUserEducation;
    }

    public void setAllUserEducation(List<UserEducation> allUserEducation) {
        this.allUserEducation = allUserEducation;
    }

    public List<UserImage> getAllUserImage() {
        return allUserImage;
    }

    public void setAllUserImage(List<UserImage> allUserImage) {
        this.allUserImage = allUserImage;
    }

    public List<Integer> getUserFreeTime() {
        return userFreeTime;
    }

    public void setUserFreeTime(List<Integer> userFreeTime) {
        this.userFreeTime = userFreeTime;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    /**
     * Copies each argument, including the list references, into the field of the same name without
     * checks; failReason and countDownStr stay null and countDown stays 0. The five adjacent
     * String parameters from companyRemark to userRemark still compile if swapped, so call sites
     * must follow this exact order.
     */
    public PartJobApplyDetail(long partJobApplyId, String companyRemark, String secondStatus, String secondStatusValue, String status, String userRemark, String addressDetail, int areaId, int townId, String jobTime, String partJobTitle, int completeCount, int defaultedCount, String email, double evaluationStar, String headImg, String introduction, String mobile, long userId, String userName, String userSex, List<UserEducation> allUserEducation, List<UserImage> allUserImage, List<Integer> userFreeTime) {
        this.partJobApplyId = partJobApplyId;
        this.companyRemark = companyRemark;
        this.secondStatus = secondStatus;
        this.secondStatusValue = secondStatusValue;
        this.status = status;
        this.userRemark = userRemark;
        this.addressDetail = addressDetail;
        this.areaId = areaId;
        this.townId = townId;
        this.jobTime = jobTime;
        this.partJobTitle = partJobTitle;
        this.completeCount = completeCount;
        this.defaultedCount = defaultedCount;
        this.email = email;
        this.evaluationStar = evaluationStar;
        this.headImg = headImg;
        this.introduction = introduction;
        this.mobile = mobile;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.allUserEducation = allUserEducation;
        this.allUserImage = allUserImage;
        this.userFreeTime = userFreeTime;
    }

    /**
     * Leaves all fields at their Java defaults, so every reference field, including the three
     * lists, is null, and callers must check before iterating until the setters have run.
     */
    public PartJobApplyDetail() {

    }
}
