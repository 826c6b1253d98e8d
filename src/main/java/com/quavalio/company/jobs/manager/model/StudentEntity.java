/*
 * Holds one page of user records: pageNum, pageSize and totalCount describe the paging, and
 * results holds the rows. Each row carries identity strings and a sex value held as a Female
 * key/value pair. The paging layout matches SelectJobEntity, but this nested Results is a
 * different type and is not Parcelable.
 */
package com.quavalio.company.jobs.manager.model;

import java.util.List;

public class StudentEntity {

    public int pageNum;
    public int pageSize;
    public int totalCount;
    /**
     * This is null until set. getResults hands back this same list, so edits made through it show
     * up here.
     */
    public List<Results> results;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Results> getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Shares the simple name Results with SelectJobEntity.Results, so code using both must qualify
     * one of them.
     */
    public static class Results {

        public String mobile;
        /**
         * partJobApplyId, userId and userUuid are all Strings, so nothing in this class parses
         * them as numbers.
         */
        public String partJobApplyId;
        public String schoolName;
        /**
         * Typed as a Female object, not a plain string. Reading it means calling getKey or
         * getValue on a reference that may be null.
         */
        public Female sex;
        public String userId;
        public String userLogo;
        public String userName;
        public String userUuid;

        public String getMobile() {
            return mobile;
        }

        public String getPartJobApplyId() {
            return partJobApplyId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public Female getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPartJobApplyId(String partJobApplyId) {
            this.partJobApplyId = partJobApplyId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSex(Female sex) {
            this.sex = sex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }
    }

    /**
     * A plain key/value holder used as the type of Results.sex. Both strings start null.
     */
    public static class Female {

        public String key;
        public String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
