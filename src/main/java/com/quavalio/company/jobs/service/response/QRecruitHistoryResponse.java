/*
 * Wraps the list of CPC purchase records returned by requestCpcOrderList, with no paging fields of
 * its own.
 */
package com.quavalio.company.jobs.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.jobs.entity.QRecruitHistoryItem;

import java.util.List;

/**
 * Q速招记录
 *
 */
@Keep
public class QRecruitHistoryResponse {

    public List<QRecruitHistoryItem> results;
}
