/*
 * A page of applicants whose rows are Result objects. The paging fields and the row list come from
 * BaseList, and Result only adds the per-row data.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One page of applicants of the v2 lists (screened, to accept, failed, admitted, search).
 */
public class ResumeListEntityV2 extends BaseList<ResumeListEntityV2.Result> implements Serializable {

    /**
     * One applicant row that combines the application, the job applied for and the applicant's
     * profile. Every field is public, and each getter and setter only reads or writes its field.
     */
    public static class Result implements Serializable {
        /**
         * The id of the application itself; partJobId is the id of the job applied for.
         */
        public long partJobApplyId;
        public long partJobId;
        public String partJobTitle;
        public long userId;
        public String userName;
        public String userLogo;
        public String userTencentUuId;
        /**
         * The sex arrives as text here, unlike the int userSex of CandidateResumeEntity.
         */
        public String userSex;
        public String userAgeRange;
        public String userEducation;
        public String userProfession;
        public String schoolName;
        /**
         * The list is stored and returned without a copy, so a change made through getUserTags
         * changes this row.
         */
        public java.util.List<String> userTags;
        public boolean userAuth;
        public int finishZmxy;
        /**
         * status and secondStatus are separate codes and are not combined in this class. Both are
         * 0 until set.
         */
        public int status;
        public int secondStatus;
        public String applyTime;
        public String userRemark;
        public String tipsText;
        /**
         * selected defaults to false, and only setSelected or a direct write to the field changes
         * it.
         */
        public boolean selected;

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

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public String getUserTencentUuId() {
            return userTencentUuId;
        }

        public void setUserTencentUuId(String userTencentUuId) {
            this.userTencentUuId = userTencentUuId;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserAgeRange() {
            return userAgeRange;
        }

        public void setUserAgeRange(String userAgeRange) {
            this.userAgeRange = userAgeRange;
        }

        public String getUserEducation() {
            return userEducation;
        }

        public void setUserEducation(String userEducation) {
            this.userEducation = userEducation;
        }

        public String getUserProfession() {
            return userProfession;
        }

        public void setUserProfession(String userProfession) {
            this.userProfession = userProfession;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public java.util.List<String> getUserTags() {
            return userTags;
        }

        public void setUserTags(java.util.List<String> userTags) {
            this.userTags = userTags;
        }

        /**
         * Named with get rather than is, which the JavaBeans convention also accepts for a boolean
         * property; getSelected follows the same pattern.
         */
        public boolean getUserAuth() {
            return userAuth;
        }

        public void setUserAuth(boolean userAuth) {
            this.userAuth = userAuth;
        }

        public int getFinishZmxy() {
            return finishZmxy;
        }

        public void setFinishZmxy(int finishZmxy) {
            this.finishZmxy = finishZmxy;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSecondStatus() {
            return secondStatus;
        }

        public void setSecondStatus(int secondStatus) {
            this.secondStatus = secondStatus;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public String getTipsText() {
            return tipsText;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public boolean getSelected() {
            return selected;
        }

        /**
         * Changes only this row's flag; other rows on the same page keep their own value.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
