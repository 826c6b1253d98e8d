/*
 * Shows a small popup with one delete action. A tap on it calls the onItemClick callback, if one
 * was given, and then closes the popup. setDeleteVisibility lets the caller hide that action.
 */
package com.quavalio.company.jobs.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class JobsDetailPopupWindow extends PopupWindow {
    public Context mContext;
    public onItemClick mItemClick;
    public TextView mTvDelete;

    public JobsDetailPopupWindow(Context context, onItemClick itemClick) {
        super(context);
        mContext = context;
        mItemClick = itemClick;
        initView();
    }

    private void initView() {
        View popView = View.inflate(mContext, R.layout.jobs_detail_popupwindows, null);
        mTvDelete = (TextView) popView.findViewById(R.id.tv_detail_delete_job);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (mItemClick != null) {
                    mItemClick.onDeleteClick();
                }
                // Dismisses after the callback runs, so the callback sees the popup still showing.
                JobsDetailPopupWindow.this.dismiss();
            }
        });
        // A fixed 105 dp width converted to pixels; the height wraps the content.
        setWidth(ScreenUtils.dp2px(mContext, 105.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(popView);
        // With outside touches on and a background drawable set, a tap outside closes the popup;
        // the drawable is half-transparent black.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    public interface onItemClick {
        void onDeleteClick();
    }

    public void setDeleteVisibility(boolean isShow) {
        if (mTvDelete != null) {
            if (isShow) {
                mTvDelete.setVisibility(View.VISIBLE);
            } else {
                // GONE, so the hidden item takes no space in the popup.
                mTvDelete.setVisibility(View.GONE);
            }
        }
    }
}
