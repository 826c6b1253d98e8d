/*
 * Pairs a list of invoice items with one base-data entity; both public fields stay null until
 * something assigns them.
 */
package com.quavalio.company.company.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;

import java.util.List;

@Keep
public class InvoiceResponse {
    public List<InvoiceListItem> invoiceList;
    public InvoiceBaseDataEntity invoiceBaseDataEntity;
}
