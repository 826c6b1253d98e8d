/*
 * Renders a list of quick-recruit packages as radio-button rows and tracks which one is chosen.
 * The base adapter calls createVHolder to inflate each row and showItemView to fill it from the
 * item at that position. The only state kept here is selectedPosition, which the bind step
 * compares with each row's position so that only the matching radio button is checked. Changing
 * the selection does not rebind any rows, so the caller has to refresh the list for the radio
 * buttons to follow.
 */
package com.quavalio.company.jobs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.QRecruitPackageItem;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

public class QuickRecruitPackageAdapter extends TitanAdapter<QRecruitPackageItem> {

    /**
     * Index of the chosen package. Starting at 0 preselects the first row. It is a plain position,
     * so it points at whatever package sits at that index after the list changes.
     */
    public int selectedPosition = 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder createVHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_quick_recruit_buy_dialog_item_layout, parent, false));
    }

    @Override
    public long getAdapterItemId(int position) {
        // Ids equal positions, so row 3 reports id 3 whichever package it currently holds.
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index. Rows already on screen keep their checked state until they are
        // bound again.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void showItemView(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        VHolder vHolder = (VHolder) viewHolder;
        Context context = viewHolder.itemView.getContext();
        QRecruitPackageItem item = getItem(position);
        vHolder.tvTitle.setText(context.getString(R.string.jobs_quick_recruit_package_apply, item.applyCount));
        vHolder.tvNum.setText(context.getString(R.string.jobs_quick_recruit_times, item.clickCount));
        // TextUtils.isEmpty treats null and "" alike, so the promotion label appears only for a
        // non-empty discountView. Otherwise it is hidden, which also clears a label left over on a
        // reused row.
        if (!TextUtils.isEmpty(item.discountView)) {
            vHolder.tvRecharge.setText(item.discountView);
            vHolder.tvRecharge.setVisibility(View.VISIBLE);
        } else {
            vHolder.tvRecharge.setVisibility(View.GONE);
        }
        vHolder.rbChoose.setChecked(selectedPosition == position);
    }

    public static class VHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvTitle;
        public AppCompatTextView tvRecharge;
        public AppCompatTextView tvNum;
        public RadioButton rbChoose;

        public VHolder(@NonNull View viewHolder) {
            super(viewHolder);
            tvTitle = viewHolder.findViewById(R.id.tvTitle);
            // The field named tvRecharge is wired to the tvPromotion view in the layout.
            tvRecharge = viewHolder.findViewById(R.id.tvPromotion);
            tvNum = viewHolder.findViewById(R.id.tvNum);
            rbChoose = viewHolder.findViewById(R.id.rbChoose);
        }
    }
}
