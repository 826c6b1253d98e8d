/*
 * Full-screen menu of job actions: pay salary, group message, short-message group, send resume
 * out, republish, pause, stop and start. The constructor inflates the layout, routes every button
 * and the background to one onClick, and sizes the eight action buttons. Each action tap forwards
 * to the matching OnMoreWindowClickListener method, if one is set, and then always dismisses the
 * window. Cancel and background taps only dismiss.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 职位列表更多操作
 */
public class JobContentMorePopupWindow extends PopupWindow implements View.OnClickListener {

    public Activity mContext;
    public View mContentView;
    /**
     * tvCancel is bound and clickable, but it is excluded from the width sizing below.
     */
    public TextView tvPaySalary,tvMsgGroup,tvShortMsgGroup,tvOutResume,tvResend,tvPause,tvStop ,tvStart,tvCancel;
    public OnMoreWindowClickListener mListener;
    public View bgRoot;

    public JobContentMorePopupWindow(Activity context) {
        this.mContext = context;
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.jobs_content_more, null);
        this.setContentView(mContentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        tvPaySalary = mContentView.findViewById(R.id.tv_job_more_pay_salary);
        tvMsgGroup = mContentView.findViewById(R.id.tv_job_more_msg_group);
        tvShortMsgGroup = mContentView.findViewById(R.id.tv_job_more_short_msg_group);
        tvOutResume = mContentView.findViewById(R.id.tv_job_more_out);
        tvResend = mContentView.findViewById(R.id.tv_job_more_resend);
        tvPause = mContentView.findViewById(R.id.tv_job_more_pause);
        tvStop = mContentView.findViewById(R.id.tv_job_more_stop);
        tvStart = mContentView.findViewById(R.id.tv_job_more_start);
        tvCancel = mContentView.findViewById(R.id.tv_job_more_cancel);
        bgRoot = mContentView.findViewById(R.id.bg_root);

        tvPaySalary.setOnClickListener(this);
        tvOutResume.setOnClickListener(this);
        tvMsgGroup.setOnClickListener(this);
        tvShortMsgGroup.setOnClickListener(this);
        tvResend.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        tvPause.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        bgRoot.setOnClickListener(this);

        // Each action button gets two ninths of the screen width minus the margin. For example,
        // with a 1080 px screen and a 36 px margin, (1080 - 36) / 9 = 116 by integer division, so
        // each button is 232 px wide.
        int marginW = ScreenUtils.dp2px(mContext, 12.0F);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int width = (screenWidth - marginW)/9;

        // The cast needs tvMsgGroup's parent to be a LinearLayout. One LayoutParams object is
        // shared by all eight buttons, so a later change to it affects every one of them.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvMsgGroup.getLayoutParams();
        layoutParams.width = 2 * width;
        tvPaySalary.setLayoutParams(layoutParams);
        tvMsgGroup.setLayoutParams(layoutParams);
        tvShortMsgGroup.setLayoutParams(layoutParams);
        tvOutResume.setLayoutParams(layoutParams);
        tvResend.setLayoutParams(layoutParams);
        tvStart.setLayoutParams(layoutParams);
        tvStop.setLayoutParams(layoutParams);
        tvPause.setLayoutParams(layoutParams);

    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // The action branches call the listener before dismiss, so the callback runs while the
        // window is still showing. A null listener still dismisses.
        if (v == tvCancel) {
            dismiss();
        } else if (v == tvPaySalary) {
            if (mListener != null) {
                mListener.clickPaySalary();
            }
            dismiss();
        } else if(v == tvMsgGroup){
            if (mListener != null) {
                mListener.clickMsgGroup();
            }
            dismiss();
        } else if(v == tvShortMsgGroup){
            if (mListener != null) {
                mListener.clickShortMsg();
            }
            dismiss();
        } else if(v == tvOutResume){
            if (mListener != null) {
                mListener.clickOutResume();
            }
            dismiss();
        } else if(v == tvResend){
            if (mListener != null) {
                mListener.clickRePublish();
            }
            dismiss();
        } else if(v == tvPause){
            if (mListener != null) {
                mListener.clickPause();
            }
            dismiss();
        } else if(v == tvStop){
            if (mListener != null) {
                mListener.clickStop();
            }
            dismiss();
        } else if(v == tvStart){
            if (mListener != null) {
                mListener.clickStart();
            }
            dismiss();
        }else if(v == bgRoot){
            dismiss();
        }
    }

    /**
     * One callback for each action button. The window has no callback for cancel or background
     * taps.
     */
    public interface OnMoreWindowClickListener{
        void clickPaySalary();
        void clickMsgGroup();
        void clickShortMsg();
        void clickOutResume();
        void clickRePublish();
        void clickPause();
        void clickStop();
        void clickStart();
    }

    public void setOnMoreWindowClickListener(OnMoreWindowClickListener listener) {
        this.mListener = listener;
    }
}
