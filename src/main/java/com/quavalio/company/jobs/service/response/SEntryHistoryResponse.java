/*
 * Holds one page of speed-induction order records with paging numbers, parsed from
 * requestEntryBuyHistory; @Keep preserves the field names.
 */
package com.quavalio.company.jobs.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.jobs.entity.SEntryHistoryItem;

import java.util.List;

/**
 * 记录Response
 *
 */
@Keep
public class SEntryHistoryResponse {
    public int pageSize;
    public int pageNum;
    public int totalCount;
    public List<SEntryHistoryItem> results;
}
