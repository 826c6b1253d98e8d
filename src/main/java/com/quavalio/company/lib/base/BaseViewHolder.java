/*
 * Plain RecyclerView holder that only passes its item view to the superclass.
 */
package com.quavalio.company.lib.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);

    }
}
