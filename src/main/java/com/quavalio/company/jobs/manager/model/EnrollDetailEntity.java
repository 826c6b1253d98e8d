/*
 * Holds one page of job applications. pageNum, pageSize and totalCount describe the paging, and
 * results lists one Results record per applicant with job, user, time and remark fields. Results
 * is a non-static inner class, so each record belongs to an enclosing EnrollDetailEntity instance.
 * Neither class is Serializable or Parcelable.
 */
package com.quavalio.company.jobs.manager.model;

import java.util.List;

/**
 * 企业版  手机查看报名
 **/


public class EnrollDetailEntity {


    /**
     * results : [{"partJobId":12698,"userLogo":"http://weibo.com","partJobTitle":"打破","userName":"232323","userSex":1,"schoolName":"3.636","createTime":"2018-11-27 17:35:21","partJobApplyId":1,"expendGoods":true,"obtainPhoneWay":1,"userUuid":"1","userRemark":"232323","companyRemark":"2323232","status":0}]
     * pageNum : 1
     * pageSize : 10
     * totalCount : 1
     */

    public int pageNum;
    /**
     * In the sample, pageSize is 10 while totalCount is 1 and results holds a single entry, so a
     * page can hold fewer results than pageSize.
     */
    public int pageSize;
    public int totalCount;
    /**
     * results stays null until set, so callers must check it before iterating.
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
     * As an inner class, a record can only be made through an outer instance, as in outer.new
     * Results().
     */
    public class Results {
        /**
         * partJobId : 12698
         * userLogo : http://weibo.com
         * partJobTitle : 打破
         * userName : 232323
         * userSex : 1
         * schoolName : 3.636
         * createTime : 2018-11-27 17:35:21
         * partJobApplyId : 1
         * expendGoods : true
         * obtainPhoneWay : 1
         * userUuid : 1
         * userRemark : 232323
         * companyRemark : 2323232
         * status : 0
         */

        public int partJobId;
        public String userLogo;
        public String partJobTitle;
        public String userName;
        /**
         * userSex, obtainPhoneWay and status are coded ints that default to 0; the sample shows
         * status 0, so an unset status cannot be told apart from a real status of 0.
         */
        public int userSex;
        public String schoolName;
        /**
         * mobile is the only field here that is missing from the sample listing, so code that
         * reads it should expect null.
         */
        public String mobile;
        /**
         * createTime is kept as plain text, not as a date type, so sorting or comparing records by
         * time needs parsing first.
         */
        public String createTime;
        public int partJobApplyId;
        public boolean expendGoods;
        public int obtainPhoneWay;
        public String userUuid;
        public String userRemark;
        public String companyRemark;
        public int status;

        public String getCompanyRemark() {
            return companyRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns a primitive boolean, so a record where expendGoods was never set reads as false.
         */
        public boolean getExpendGoods() {
            return expendGoods;
        }

        public String getMobile() {
            return mobile;
        }

        public int getObtainPhoneWay() {
            return obtainPhoneWay;
        }

        public int getPartJobApplyId() {
            return partJobApplyId;
        }

        public int getPartJobId() {
            return partJobId;
        }

        public String getPartJobTitle() {
            return partJobTitle;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getStatus() {
            return status;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setCompanyRemark(String companyRemark) {
            this.companyRemark = companyRemark;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExpendGoods(boolean expendGoods) {
            this.expendGoods = expendGoods;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setObtainPhoneWay(int obtainPhoneWay) {
            this.obtainPhoneWay = obtainPhoneWay;
        }

        public void setPartJobApplyId(int partJobApplyId) {
            this.partJobApplyId = partJobApplyId;
        }

        public void setPartJobId(int partJobId) {
            this.partJobId = partJobId;
        }

        public void setPartJobTitle(String partJobTitle) {
            this.partJobTitle = partJobTitle;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }
    }
}
