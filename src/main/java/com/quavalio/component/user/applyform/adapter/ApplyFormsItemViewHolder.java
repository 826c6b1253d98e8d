/*
 * Binds one consumption entry: its title, a status label, its time string and the signed change in
 * count, colored by direction.
 */
package com.quavalio.component.user.applyform.adapter;

import android.view.View;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.ApplyFormsBillItemEntity;

public class ApplyFormsItemViewHolder extends BaseViewHolder {

    public final static int STATUS_TYPE_OTHERS = 0;
    public final static int STATUS_TYPE_BUY = 1;
    public final static int STATUS_TYPE_SPEND = 2;

    public TextView tvApplyFormsChangeValue;
    public TextView tvApplyFormsStatus;
    public TextView tvApplyFormsDate;
    public TextView tvApplyFormsTitle;

    public ApplyFormsItemViewHolder(View itemView) {
        super(itemView);
        tvApplyFormsChangeValue = itemView.findViewById(R.id.tv_apply_forms_change_value);
        tvApplyFormsStatus = itemView.findViewById(R.id.tv_apply_forms_status);
        tvApplyFormsDate = itemView.findViewById(R.id.tv_apply_forms_date);
        tvApplyFormsTitle = itemView.findViewById(R.id.tv_apply_forms_title);
    }

    public void update(ApplyFormsBillItemEntity data) {
        // Null data leaves every view untouched.
        if(data == null) return;
        tvApplyFormsTitle.setText(data.title);

        // Only statuses 1, 2 and 0 set a label; any other value leaves the text as it was, so a
        // recycled row keeps its previous label.
        if(STATUS_TYPE_BUY == data.status) {
            tvApplyFormsStatus.setText("购买");
        } else if(STATUS_TYPE_SPEND == data.status) {
            tvApplyFormsStatus.setText("消费");
        } else if(STATUS_TYPE_OTHERS == data.status) {
            tvApplyFormsStatus.setText("其他");
        }
        tvApplyFormsDate.setText(data.stringTime);
        // Positive changes get an explicit plus sign and one color; zero and negative values print
        // as they are in the other color, so 3 shows "+3份", -2 shows "-2份" and 0 shows "0份".
        if(data.changeValue > 0) {
            tvApplyFormsChangeValue.setText(String.valueOf("+" + data.changeValue) + "份");
            tvApplyFormsChangeValue.setTextColor(tvApplyFormsChangeValue.getResources().getColor(R.color.publish_special_num_color));
        } else {
            tvApplyFormsChangeValue.setText(String.valueOf(data.changeValue) + "份");
            tvApplyFormsChangeValue.setTextColor(tvApplyFormsChangeValue.getResources().getColor(R.color.greenStandard));
        }
    }
}
