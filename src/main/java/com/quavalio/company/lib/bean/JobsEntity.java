/*
 * Holds one page of job entries: paging numbers and a total count at the top, a list of JobResult
 * entries, and an optional PublishTown inside each entry. Every value is a public field with
 * matching getters and setters where they exist, so the data can be filled by reflection or by
 * direct field access. No method computes anything beyond turning null into "" in a few JobResult
 * string getters. All three types implement Serializable.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here checks pageNum, pageSize or totalCount against each other or against the size of
 * results; the setters store whatever they are given.
 */
public class JobsEntity implements Serializable {
    public int pageNum;
    public int pageSize;
    /**
     * results stays null until set, and getResults returns it as is, with no empty-list default.
     */
    public List<JobResult> results;
    public int totalCount;

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public List<JobResult> getResults() {
        return this.results;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<JobResult> results) {
        this.results = results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * JobResult is a non-static inner class, so creating one outside JobsEntity needs an existing
     * JobsEntity instance, as in outer.new JobResult().
     */
    public class JobResult implements Serializable {
        public String addressBuilding;
        public int admitCount;
        public String buttonName;
        public int buttonType;
        public int entryCount;
        public int extraType;
        public String leafNodeId;
        public int memberType;
        /**
         * jobId is read by both getJobId and getPartJobId and written by setPartJobId; all three
         * touch this one field.
         */
        public int jobId;
        /**
         * publishTown may be null; getPublishTown returns it with no default.
         */
        public PublishTown publishTown;
        public int queueCount;
        public String refreshButton;
        public int refreshCode;
        public String refreshTips;
        public int remainFreeRefreshNum;
        public int remainRefreshNum;
        public int status;
        public String title;
        public String todayExpPv;
        public int viewCount;
        public String viewNum;
        public boolean refreshJob;
        /**
         * From buttonStatus down to c1, the fields have no getters or setters and are read and
         * written directly.
         */
        public int buttonStatus;
        public String verified;
        public String refreshExposureText;
        public String alertMsg;
        public long refreshNextTime;
        public long serverTime;
        public String createTime;
        public String jobStatusText;
        public String seenMeCount;
        public String entryCountString;
        public int freeRemindCount;
        public String townId;
        public String c1;
        // client-side state of the list item
        public long client_p_countDownTime;
        public boolean client_p_isLast;

        public String getAddressBuilding() {
            return this.addressBuilding;
        }

        public int getAdmitCount() {
            return this.admitCount;
        }

        public String getButtonName() {
            return this.buttonName;
        }

        public int getButtonType() {
            return this.buttonType;
        }

        public int getEntryCount() {
            return this.entryCount;
        }

        public int getExtraType() {
            return this.extraType;
        }

        /**
         * Returns "" instead of null, as do getRefreshButton, getRefreshTips, getTodayExpPv and
         * getViewNum. The other String getters, such as getTitle, getAddressBuilding and
         * getButtonName, can still return null, so callers cannot assume one rule for every
         * string.
         */
        public String getLeafNodeId() {
            return leafNodeId == null ? "" : leafNodeId;
        }

        public int getMemberType() {
            return this.memberType;
        }

        public int getPartJobId() {
            return this.jobId;
        }

        public PublishTown getPublishTown() {
            return this.publishTown;
        }

        public int getQueueCount() {
            return this.queueCount;
        }

        public String getRefreshButton() {
            return refreshButton == null ? "" : refreshButton;
        }

        public int getRefreshCode() {
            return this.refreshCode;
        }

        public String getRefreshTips() {
            return refreshTips == null ? "" : refreshTips;
        }

        public int getRemainFreeRefreshNum() {
            return this.remainFreeRefreshNum;
        }

        public int getRemainRefreshNum() {
            return this.remainRefreshNum;
        }

        public int getJobId() {
            return jobId;
        }

        public int getStatus() {
            return this.status;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTodayExpPv() {
            return todayExpPv == null ? "" : todayExpPv;
        }

        public int getViewCount() {
            return this.viewCount;
        }

        public String getViewNum() {
            return this.viewNum == null ? "" : viewNum;
        }

        /**
         * isRefreshJob and setRefreshJob together form a boolean property named refreshJob for
         * bean tools.
         */
        public boolean isRefreshJob() {
            return this.refreshJob;
        }

        public void setAddressBuilding(String addressBuilding) {
            this.addressBuilding = addressBuilding;
        }

        public void setAdmitCount(int admitCount) {
            this.admitCount = admitCount;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        public void setEntryCount(int entryCount) {
            this.entryCount = entryCount;
        }

        public void setExtraType(int extraType) {
            this.extraType = extraType;
        }

        public void setLeafNodeId(String leafNodeId) {
            this.leafNodeId = leafNodeId;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setPartJobId(int jobId) {
            this.jobId = jobId;
        }

        public void setPublishTown(PublishTown publishTown) {
            this.publishTown = publishTown;
        }

        public void setQueueCount(int queueCount) {
            this.queueCount = queueCount;
        }

        public void setRefreshButton(String refreshButton) {
            this.refreshButton = refreshButton;
        }

        public void setRefreshCode(int refreshCode) {
            this.refreshCode = refreshCode;
        }

        public void setRefreshJob(boolean refreshJob) {
            this.refreshJob = refreshJob;
        }

        public void setRefreshTips(String refreshTips) {
            this.refreshTips = refreshTips;
        }

        public void setRemainFreeRefreshNum(int remainFreeRefreshNum) {
            this.remainFreeRefreshNum = remainFreeRefreshNum;
        }

        public void setRemainRefreshNum(int remainRefreshNum) {
            this.remainRefreshNum = remainRefreshNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTodayExpPv(String todayExpPv) {
            this.todayExpPv = todayExpPv;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }
    }

    /**
     * PublishTown is an inner class of JobsEntity, not of JobResult, even though JobResult holds
     * it. Its two strings have no null defaults. JobResult also has its own townId field, and
     * nothing here keeps that field in step with publishTown.townId.
     */
    public class PublishTown implements Serializable {
        public String townId;
        public String townName;

        public String getTownId() {
            return this.townId;
        }

        public String getTownName() {
            return this.townName;
        }

        public void setTownId(String townId) {
            this.townId = townId;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }
    }
}
