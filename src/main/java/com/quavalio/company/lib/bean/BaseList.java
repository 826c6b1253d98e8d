/*
 * Generic wrapper for one page of a paged result. results holds that page's items, and pageNum,
 * totalPageNum, pageSize, totalCount and isEnd describe where the page sits in the whole set.
 * Every accessor passes its field straight through. The boolean pair is named isIsEnd and setIsEnd
 * after the isEnd field.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 *
 * <pre>
 *     desc   :page实体类
 * </pre>
 */
@Keep
public class BaseList<T> {
    /**
     * Null until something assigns it; getResults returns the field as it is, with no empty-list
     * substitute.
     */
    public List<T> results;
    public int pageNum;
    public int totalPageNum;
    public int pageSize;
    public int totalCount;
    public boolean isEnd;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
