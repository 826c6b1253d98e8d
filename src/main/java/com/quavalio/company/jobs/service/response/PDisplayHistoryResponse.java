/*
 * Holds one page of display-purchase records plus its page number, page size and total count;
 * @Keep stops shrinking from renaming these fields.
 */
package com.quavalio.company.jobs.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.jobs.entity.PDisplayHistoryItem;

import java.util.List;

/**
 * 展示记录Response
 *
 */
@Keep
public class PDisplayHistoryResponse {
    public int pageSize;
    public int pageNum;
    public int totalCount;
    public List<PDisplayHistoryItem> results;
}
