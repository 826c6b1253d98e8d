/*
 * Holds the single title TextView of a month header row in the invoice list.
 */
package com.quavalio.company.company.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.company.R;

public class InvoiceTipVHolder extends RecyclerView.ViewHolder {
    public TextView tvMonth;
    public InvoiceTipVHolder(View itemView) {
        super(itemView);
        tvMonth = itemView.findViewById(R.id.tv_invoice_time_title);
    }

}
