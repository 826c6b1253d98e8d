/*
 * A vertical, horizontally centered pair of texts built in code: a bold 24sp number over a label.
 * bindData fills them from a GroupSendResultEntity. It shows the invite count with its label once
 * the entity reports a count result, and placeholder dashes with a still-counting label otherwise.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.bean.GroupSendResultEntity;

/**
 * 精准群发结果的数据区：已统计时显示邀请人数，未统计完时显示统计中
 */
public class GroupSendDataView extends LinearLayout {
    public BoldNumTextView tvInviteNum;
    public TextView tvInviteLabel;

    public GroupSendDataView(Context context) {
        this(context, null);
    }

    public GroupSendDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupSendDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvInviteNum = new BoldNumTextView(context);
        // The value 24 is in scaled pixels, the unit of setTextSize(float).
        tvInviteNum.setTextSize(24);
        tvInviteLabel = new TextView(context);
        addView(tvInviteNum);
        addView(tvInviteLabel);
    }

    public void bindData(GroupSendResultEntity entity) {
        // A null entity leaves whatever text was shown before.
        if (entity == null) {
            return;
        }
        // Boolean.TRUE.equals treats a null flag as false, and a null invite count shows as 0.
        if (Boolean.TRUE.equals(entity.getHasCountResult())) {
            tvInviteNum.setText(String.valueOf(entity.getInviteNum() == null ? 0 : entity.getInviteNum()));
            tvInviteLabel.setText("已邀请人数");
        } else {
            tvInviteNum.setText("--");
            tvInviteLabel.setText("数据统计中");
        }
    }
}
