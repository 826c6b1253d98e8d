/*
 * One page of fast-entry orders: pageNum, pageSize and totalCount describe the paging, and results
 * holds the FastEntryOrderBean rows.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;
import java.util.List;

/**
 * description:今日急聘订单
 */
public class FastEntryOrderListBean implements Serializable {

    /**
     * pageNum : 1
     * pageSize : 20
     * totalCount : 4
     * results : [{"status":{"itemCode":"TODO","itemValue":"待邀约达人"},"applyNum":1,"applyNumDesc":"邀约报名 <strong>1<\\/strong> 人","positionNum":1,"positionNumDesc":"岗位招聘人数 <strong>1<\\/strong>","removeClick":null,"remainClick":null,"createTime":"2020-04-24 17:12","title":"测试1111","packageName":"测试","speedInductionId":137}]
     */

    public int pageNum;
    public int pageSize;
    public int totalCount;
    /**
     * Both this class and its rows are Serializable, so the whole page can be passed on as one
     * object; results stays null until set, so callers must check it before iterating.
     */
    public List<FastEntryOrderBean> results;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<FastEntryOrderBean> getResults() {
        return results;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setResults(List<FastEntryOrderBean> results) {
        this.results = results;
    }
}
