package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * Paging of a list answer: the total count and the page asked for.
 */
public class BaseEntity implements Serializable {

    public int totalCount;
    public int pageNum;
    public int pageSize;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
