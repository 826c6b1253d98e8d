/*
 * Displays the customTimeTitle of a heading row that starts a group of history entries with the
 * same time.
 */
package com.quavalio.component.user.applyform.adapter;

import android.view.View;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.ApplyFormsBillItemEntity;

public class ApplyFormsMonthTitleViewHolder extends BaseViewHolder {
    public final TextView tvDateView;

    public ApplyFormsMonthTitleViewHolder(View itemView) {
        super(itemView);
        tvDateView = itemView.findViewById(R.id.tv_title);
    }

    /**
     * Null data leaves the previous title shown.
     */
    public void update(ApplyFormsBillItemEntity data) {
        if(data != null) {
            tvDateView.setText(data.customTimeTitle);
        }
    }
}
