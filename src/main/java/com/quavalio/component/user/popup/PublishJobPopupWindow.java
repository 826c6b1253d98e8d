/*
 * Shows a full-screen popup with a close icon and two ways to publish a job, online and offline.
 * Each tap is logged to both click trackers, and then the handler records a statistics action code
 * specific to the tapped view. The close icon dismisses the popup itself. The two publish options
 * only forward to the listener set through setListener and leave the popup open, so that listener
 * must dismiss it when needed.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class PublishJobPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    public OnPublishJobClickListener mListener;
    public ImageView ivClose;
    public TextView tvOnLine;
    public TextView tvOffLine;

    public PublishJobPopupWindow(Context context) {

        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.user_popup_publish_job, null);

        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches and back presses dismiss the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        ivClose = mContentView.findViewById(R.id.iv_publish_job_close);
        tvOnLine = mContentView.findViewById(R.id.tv_publish_job_online);
        tvOffLine = mContentView.findViewById(R.id.tv_publish_job_offline);

        ivClose.setOnClickListener(this);
        tvOffLine.setOnClickListener(this);
        tvOnLine.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        // Only the close branch dismisses. With no listener set, tapping a publish option records
        // its statistic and nothing else.
        if (view == ivClose) {
            StatisticsUtils.simpleStatisticsAction("C0030002");
            dismiss();
        } else if (view == tvOnLine) {
            StatisticsUtils.simpleStatisticsAction("C0030023");
            if (mListener != null) {
                mListener.onOnLineClick();
            }
        } else if (view == tvOffLine) {
            StatisticsUtils.simpleStatisticsAction("C0030003");
            if (mListener != null) {
                mListener.onOffLineClick();
            }
        }
    }

    public void setListener(OnPublishJobClickListener listener) {
        mListener = listener;
    }

    public interface OnPublishJobClickListener {
        void onOnLineClick();

        void onOffLineClick();
    }

}
