/*
 * Models one page of a part-time job listing: the paging numbers, a total, and a list of Results.
 * Each Results describes one posting with its counters and hint markers, plus three nested value
 * objects: PublishTown, JobPattern and ValueAdd. Every getter and setter in the file returns or
 * assigns its field unchanged, with no defaults or checks. The fields are also public, so direct
 * access and the accessors are interchangeable. Nothing ties totalCount, pageNum or pageSize to
 * the size of results, so callers must not assume they agree.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 兼职All列表-信息
 */
public  class JobsContentEntity implements Serializable {
    /**
     * pageNum, pageSize and totalCount are plain ints that default to 0. If pageSize is left
     * unset, any division by it fails, so check it before computing page counts.
     */
    public int pageNum;
    public int pageSize;
    /**
     * Stays null until it is set, and getResults returns that null rather than an empty list, so
     * iterate only after a null check.
     */
    public List<Results> results;
    public int totalCount;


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

    /**
     * Stores the given list reference itself, so later changes to that list show through this
     * entity.
     */
    public void setResults(List<Results> results) {
        this.results = results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One posting in the page. Because it is static it needs no enclosing list object. Filling its
     * publishTown or valueAddVO in code does need one, since those types are inner classes, for
     * example page.new PublishTown().
     */
    public static class Results implements Serializable {
        public String addressDetail; //详细地址
        /**
         * Kept separately from refreshCount; neither field is derived from the other.
         */
        public boolean canRefresh;
        public int classId;//岗位id
        /**
         * An int status code, distinct from ValueAdd.cpc, which is a boolean flag; the two are not
         * interchangeable.
         */
        public int cpc;//cpc的状态
        /**
         * Kept as the raw string from the data and not parsed here, so sorting by it gives text
         * order.
         */
        public String createTime;//创建时间
        public String deadlineDesc; //效期描述;
        public int exposedCount; //浏览
        public String groupChatId;
        /**
         * hint, hint2 and newHint are separate ints, and each is 0 when it is absent from the
         * data.
         */
        public int hint; //标记，1小红点（是否有新报名）2(是否有待发工资)
        public int hint2; //最新消息数，未读      图标0和0以上的处理
        public String hintTip;//图标
        public int jobCount;//报名数
        public String jobDateDesc; //工作时间
        /**
         * Null unless it is set, so read getJobPattern().getValue() only after a null check.
         */
        public JobPattern jobPattern;//工作模式 ，返回 key，val
        public String logo;
        public int newHint; //	最新报名信息
        /**
         * Declared as a long, unlike classId, so ids above 2147483647 are kept. Narrowing it to an
         * int when passing it on would truncate it.
         */
        public long partJobId;
        public int prioritiseType;//智能低价CPC;投放中综合CPT;特聘置顶CPT	1-投放中 2-已下线 3-未推广
        public PublishTown publishTown;//发布区域
        public int refreshCount;
        public int status;//	招聘状态
        public String title;
        /**
         * toAcceptCount, toSettlementCount and workedCount are independent tallies; none of them
         * is computed from jobCount.
         */
        public int toAcceptCount;//	待接受
        public int toSettlementCount;//	待结算
        /**
         * Null unless it is set. Its cpc, cpt and oldCpt flags each pair with a description
         * string.
         */
        public ValueAdd valueAddVO;//增值服务对象
        /**
         * An int rather than a boolean, so more than two states fit; it is 0 when unset.
         */
        public int verified;
        public int workedCount;//	已参加
        public String getAddressDetail() {
            return addressDetail;
        }

        public boolean getCanRefresh() {
            return canRefresh;
        }

        public int getClassId() {
            return classId;
        }

        public int getCpc() {
            return cpc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeadlineDesc() {
            return deadlineDesc;
        }

        public int getExposedCount() {
            return exposedCount;
        }

        public String getGroupChatId() {
            return groupChatId;
        }

        public int getHint() {
            return hint;
        }

        public int getHint2() {
            return hint2;
        }

        public String getHintTip() {
            return hintTip;
        }

        public int getJobCount() {
            return jobCount;
        }

        public String getJobDateDesc() {
            return jobDateDesc;
        }

        public JobPattern getJobPattern() {
            return jobPattern;
        }

        public String getLogo() {
            return logo;
        }

        public int getNewHint() {
            return newHint;
        }

        public long getPartJobId() {
            return partJobId;
        }

        public int getPrioritiseType() {
            return prioritiseType;
        }

        public PublishTown getPublishTown() {
            return publishTown;
        }

        public int getRefreshCount() {
            return refreshCount;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getToAcceptCount() {
            return toAcceptCount;
        }

        public int getToSettlementCount() {
            return toSettlementCount;
        }

        public ValueAdd getValueAddVO() {
            return valueAddVO;
        }

        public int getVerified() {
            return verified;
        }

        public int getWorkedCount() {
            return workedCount;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public void setCanRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setCpc(int cpc) {
            this.cpc = cpc;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeadlineDesc(String deadlineDesc) {
            this.deadlineDesc = deadlineDesc;
        }

        public void setExposedCount(int exposedCount) {
            this.exposedCount = exposedCount;
        }

        public void setGroupChatId(String groupChatId) {
            this.groupChatId = groupChatId;
        }

        public void setHint(int hint) {
            this.hint = hint;
        }

        public void setHint2(int hint2) {
            this.hint2 = hint2;
        }

        public void setHintTip(String hintTip) {
            this.hintTip = hintTip;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }

        public void setJobDateDesc(String jobDateDesc) {
            this.jobDateDesc = jobDateDesc;
        }

        public void setJobPattern(JobPattern jobPattern) {
            this.jobPattern = jobPattern;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setNewHint(int newHint) {
            this.newHint = newHint;
        }

        public void setPartJobId(long partJobId) {
            this.partJobId = partJobId;
        }

        public void setPrioritiseType(int prioritiseType) {
            this.prioritiseType = prioritiseType;
        }

        public void setPublishTown(PublishTown publishTown) {
            this.publishTown = publishTown;
        }

        public void setRefreshCount(int refreshCount) {
            this.refreshCount = refreshCount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToAcceptCount(int toAcceptCount) {
            this.toAcceptCount = toAcceptCount;
        }

        public void setToSettlementCount(int toSettlementCount) {
            this.toSettlementCount = toSettlementCount;
        }

        public void setValueAddVO(ValueAdd valueAddVO) {
            this.valueAddVO = valueAddVO;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }

        public void setWorkedCount(int workedCount) {
            this.workedCount = workedCount;
        }
    }


    /**
     * An inner (non-static) class, so constructing one needs an enclosing instance, as in page.new
     * PublishTown(). townId is a String here, whereas ReleaseStep4Entity carries publishTownId as
     * an int.
     */
    public class   PublishTown implements Serializable {
        public String townId;
        public String townName;

        public String getTownId() {
            return townId;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownId(String townId) {
            this.townId = townId;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }
    }


    /**
     * Static, unlike PublishTown and ValueAdd, so it can be created on its own.
     * Per the jobPattern comment, key is the code and value the shown text.
     */
    public static class JobPattern implements Serializable {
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


    /**
     * An inner class like PublishTown. Each boolean flag (cpc, cpt and oldCpt) has a matching
     * description string. The flags default to false and the descriptions to null, and nothing
     * requires a description when its flag is true.
     */
    public class ValueAdd implements Serializable {
        public boolean cpc;
        public String  cpcDesc;
        public boolean cpt;
        public String  cptDesc;
        public boolean oldCpt;
        public String  oldCptDesc;

        public String getCpcDesc() {
            return cpcDesc;
        }

        public String getCptDesc() {
            return cptDesc;
        }

        public String getOldCptDesc() {
            return oldCptDesc;
        }

        public boolean isCpc() {
            return cpc;
        }

        public boolean isCpt() {
            return cpt;
        }

        public boolean isOldCpt() {
            return oldCpt;
        }

        public void setCpc(boolean cpc) {
            this.cpc = cpc;
        }

        public void setCpcDesc(String cpcDesc) {
            this.cpcDesc = cpcDesc;
        }

        public void setCpt(boolean cpt) {
            this.cpt = cpt;
        }

        public void setCptDesc(String cptDesc) {
            this.cptDesc = cptDesc;
        }

        public void setOldCpt(boolean oldCpt) {
            this.oldCpt = oldCpt;
        }

        public void setOldCptDesc(String oldCptDesc) {
            this.oldCptDesc = oldCptDesc;
        }
    }

}
