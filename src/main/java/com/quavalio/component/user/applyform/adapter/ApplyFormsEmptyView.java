/*
 * Holds the empty-state row of the history list, with a fixed no-records message.
 */
package com.quavalio.component.user.applyform.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;

public class ApplyFormsEmptyView extends BaseViewHolder {
    public RelativeLayout no_data_view;
    public TextView tv_null_data;
    public ApplyFormsEmptyView(View itemView) {
        super(itemView);
        no_data_view = (RelativeLayout) itemView.findViewById(R.id.no_data_view);
        tv_null_data = (TextView) itemView.findViewById(R.id.tv_null_data);
        tv_null_data.setText("暂无历史消耗记录");
        // Matching the parent in both directions makes the placeholder fill the row instead of
        // wrapping its content.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        no_data_view.setLayoutParams(param);
    }
}
