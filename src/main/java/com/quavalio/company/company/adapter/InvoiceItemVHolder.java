/*
 * Holds the views of one invoice row, found by id in the inflated layout, so that
 * InvoiceAdapter.showItem can fill them without searching again.
 */
package com.quavalio.company.company.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.company.R;

public class InvoiceItemVHolder extends RecyclerView.ViewHolder {

    public RadioButton rbCheck;
    public TextView tvTime;
    public TextView tvName;
    public TextView tvPayMethod;
    public TextView tvServiceCharge;
    public TextView tvTotal;

    public InvoiceItemVHolder(View itemView) {
        super(itemView);
        // A RadioButton that shows the item's checked flag. The adapter sets it only from the
        // data.
        rbCheck = itemView.findViewById(R.id.iv_invoice_item_check);
        tvTime = itemView.findViewById(R.id.tv_invoice_item_time);
        tvName = itemView.findViewById(R.id.tv_invoice_item_name);
        tvPayMethod = itemView.findViewById(R.id.tv_invoice_item_pay_method);
        tvTotal = itemView.findViewById(R.id.tv_invoice_item_total);
        // The service charge view is bound to the view with id tv_invoice_item_money, and the
        // total is bound to tv_invoice_item_total.
        tvServiceCharge = itemView.findViewById(R.id.tv_invoice_item_money);
    }
}
