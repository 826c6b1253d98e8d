/*
 * Holds the result of an invoice application: the order and the invoice request it belongs to, as
 * two public fields whose only logic is toString.
 */
package com.quavalio.company.company.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.company.entity.InvoiceApplyEntity;
import com.quavalio.company.company.entity.InvoiceApplyOrderEntity;

@Keep
public class InvoiceApplyResponse {
    public InvoiceApplyOrderEntity order;//  申请订单信息
    public InvoiceApplyEntity invoiceApply;// 申请发票信息


    @Override
    public String toString() {
        // The label says InvoiceApplyResponseEntity rather than the class name and prints
        // invoiceApply before order; null fields print as "null".
        return "InvoiceApplyResponseEntity{" +
                "invoiceApply=" + invoiceApply +
                ", order=" + order +
                '}';
    }
}
