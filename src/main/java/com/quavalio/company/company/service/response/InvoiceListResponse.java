/*
 * Wraps a list of invoice items in one public field, with no behaviour.
 */
package com.quavalio.company.company.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.company.entity.InvoiceListItem;

import java.util.List;

@Keep
public class InvoiceListResponse {
    public List<InvoiceListItem> list;
}
