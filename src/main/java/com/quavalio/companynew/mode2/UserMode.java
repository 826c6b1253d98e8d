/*
 * Holds one user's profile as fields behind getters and setters: contact details, head image, sex,
 * introduction, counts, rating, images, education, free-time ids, a verification flag and a score.
 * The no-argument constructor fills most fields with empty strings, zeros, fresh lists and a 5.0
 * rating, so a new instance has no nulls there. zhimaScore is left null and authenticated stays
 * false, because no initializer or constructor line touches them.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.EducationBean;
import com.quavalio.companynew.bean.ImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息Mode
 */

public class UserMode implements Serializable {

    /**
     * Fixing the serial version lets serialized instances be read back after compatible edits.
     * Changing this value makes older serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6L;
    private String email;
    private String headImg;
    private String mobile;
    private String userName;
    private String introduction;
    private String userSex;
    private List<ImageBean> userImageVOs;
    private long userId;
    private int completeCount;
    private int defaultedCount;
    private double evaluationStar;
    private List<EducationBean> userEducationVOs;
    private String userUuid;
    private List<Integer> userFreeTimeMatchIds;// 空闲时间
    private boolean authenticated;//是否认证
    private String zhimaScore;//芝麻分

    public String getZhimaScore() {
        return zhimaScore;
    }

    public void setZhimaScore(String zhimaScore) {
        this.zhimaScore = zhimaScore;
    }

    /**
     * Defaults to false, so a user whose data never sets this flag reads as not authenticated.
     */
    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    /**
     * Each list gets its own new ArrayList, so two freshly built users do not share a list.
     * evaluationStar starts at 5.0 rather than 0, so a user with no ratings reads as full marks.
     * userSex starts as the string "MAIL".
     */
    public UserMode() {
        completeCount = 0;
        defaultedCount = 0;
        email = "";
        evaluationStar = 5.0;
        headImg = "";
        mobile = "";
        userId = 0;
        userName = "";
        introduction = "";
        userSex = "MAIL";
        userUuid = "";
        userFreeTimeMatchIds = new ArrayList<>();
        userEducationVOs = new ArrayList<>();
        userImageVOs = new ArrayList<>();
    }

    /**
     * List getters return the stored list itself, so callers that add to it change this user.
     */
    public List<ImageBean> getUserImageVOs() {
        return userImageVOs;
    }

    /**
     * List setters keep the passed list by reference and accept null, which undoes the
     * constructor's empty-list default and makes the matching getter return null.
     */
    public void setUserImageVOs(List<ImageBean> userImageVOs) {
        this.userImageVOs = userImageVOs;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public List<Integer> getUserFreeTimeMatchIds() {
        return userFreeTimeMatchIds;
    }

    public void setUserFreeTimeMatchIds(List<Integer> userFreeTimeMatchIds) {
        this.userFreeTimeMatchIds = userFreeTimeMatchIds;
    }

    public List<EducationBean> getUserEducationVOs() {
        return userEducationVOs;
    }

    public void setUserEducationVOs(List<EducationBean> userEducationVOs) {
        this.userEducationVOs = userEducationVOs;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
