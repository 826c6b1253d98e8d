/*
 * Shows a list of integer options, each as its value followed by viewUnit. The option at
 * selectedPosition is drawn in the checked style and the rest in the normal style. The
 * TitanAdapter base holds mData, which createVHolder and showItemView work against.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

public class OpenCpcPreAdapter extends TitanAdapter<Integer> {

    /**
     * Defaults to the first option. setSelectedPosition only stores the index, so rows take on the
     * new choice when they are next bound.
     */
    public int selectedPosition = 0;
    public String viewUnit;

    @Override
    public long getAdapterItemId(int position) {
        // Integer.hashCode is the int itself, so option 30 gets id 30.
        return mData.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_cpc_pre_order_item_layout, parent, false));
    }

    @Override
    public void showItemView(RecyclerView.ViewHolder holder, int position) {
        VHolder vHolder = (VHolder) holder;
        // A value of 30 with unit string u shows 30u.
        vHolder.tvItem.setText(String.valueOf(mData.get(position)) + viewUnit);

        // Background and text colour are set in both branches, so a reused row drops the style of
        // its previous option.
        if (selectedPosition == position) {
            vHolder.tvItem.setBackgroundResource(R.drawable.jobs_cpc_pre_order_item_bg_checked);
            vHolder.tvItem.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.white));
        } else {
            vHolder.tvItem.setBackgroundResource(R.drawable.jobs_cpc_pre_order_item_bg_normal);
            vHolder.tvItem.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.greenStandard));
        }
    }


    public static class VHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView tvItem;

        public VHolder(View itemView) {
            super(itemView);

            tvItem = (AppCompatTextView) itemView.findViewById(R.id.tvItem);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setViewUnit(String viewUnit) {
        this.viewUnit = viewUnit;
    }
}
