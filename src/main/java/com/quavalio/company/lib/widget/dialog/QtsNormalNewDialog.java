/*
 * Builds a title-less dialog with text buttons, a top close icon, an optional header image and an
 * optional bottom countdown that closes it when time runs out. The negative action sits either
 * beside the positive button or at the bottom, and setting one hides the other. When a position
 * entity is set, each click on the close icon or a button sends a click report, and each gain of
 * window focus sends one display report per visible control, with 2L for close and negative
 * controls and 1L for the positive one. dismiss is overridden so the countdown never outlives the
 * dialog.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.utils.StringUtils;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class QtsNormalNewDialog extends Dialog {
    public static final String TAG = QtsNormalNewDialog.class.getSimpleName();

    public Context mContext;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvNegative;
    public TextView tvPositive;
    public TextView tvBottomNegative;
    public LinearLayout llContent;
    public LinearLayout llCountDown;
    public ImageView ivTopClose;
    public ImageView ivTopImg;
    public View vTopImgSpace;

    public TextView tvBottomStr;

    /**
     * At most one timer runs: setBottomCountDown cancels the previous one, and dismiss cancels and
     * clears it.
     */
    public CountDownTimer mCountDown;

    /**
     * Null turns all reporting off; clicks and focus changes check it each time, so it may be set
     * after construction.
     */
    public TrackPositionIdEntity mNormalDialogPositionEntity;


    public QtsNormalNewDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        initView();
    }

    private void initView() {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.qts_dialog_normal_new, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mainView);
        ivTopImg = mainView.findViewById(R.id.iv_top_img);
        vTopImgSpace = mainView.findViewById(R.id.v_top_img_space);
        tvTitle = mainView.findViewById(R.id.tv_title);
        llContent = mainView.findViewById(R.id.ll_content);
        llCountDown = mainView.findViewById(R.id.llCountDown);
        tvMsg = mainView.findViewById(R.id.tv_msg);
        tvNegative = mainView.findViewById(R.id.tv_negative);
        tvPositive = mainView.findViewById(R.id.tv_positive);
        tvBottomNegative = mainView.findViewById(R.id.tv_bottom_negative);
        tvBottomStr = mainView.findViewById(R.id.tvBottomStr);
        ivTopClose = mainView.findViewById(R.id.iv_top_close);
        tvTitle.setVisibility(View.GONE);
        // Default close behaviour: dismiss, then report. setTopClose replaces this listener
        // entirely, so a replacement gets neither step unless it does them itself.
        ivTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
                //点击关闭按钮C埋点
                if (null != mNormalDialogPositionEntity){
                    TrackerUtils.statisticNewEventActionC(mNormalDialogPositionEntity,2L,new ResourceEntity());
                }
            }
        });
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity){
        mNormalDialogPositionEntity = trackPositionIdEntity;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * A non-null listener takes over closing; the dialog dismisses itself only when listener is
     * null. The report is sent after the listener runs, even if the listener closed the dialog.
     */
    public void setNegative(String btnText, OnViewClickListener listener) {
        tvBottomNegative.setVisibility(View.GONE);
        tvNegative.setVisibility(View.VISIBLE);
        tvNegative.setText(btnText);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onBtnClickListener(QtsNormalNewDialog.this);
                } else {
                    dismiss();
                }
                //点击底部取消按钮C埋点
                if (null != mNormalDialogPositionEntity){
                    TrackerUtils.statisticNewEventActionC(mNormalDialogPositionEntity,2L,new ResourceEntity());
                }
            }
        });
    }

    /**
     * Changes no visibility, so after hidePositive the button stays hidden.
     */
    public void setPositive(String btnText, OnViewClickListener listener) {
        tvPositive.setText(btnText);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onBtnClickListener(QtsNormalNewDialog.this);
                } else {
                    dismiss();
                }
                //点击底部确定按钮C埋点
                if (null != mNormalDialogPositionEntity){
                    TrackerUtils.statisticNewEventActionC(mNormalDialogPositionEntity,1L,new ResourceEntity());
                }
            }
        });
    }

    /**
     * Mirror of setNegative for the bottom slot, reporting with the same 2L value.
     */
    public void setTvBottomNegative(String btnText, OnViewClickListener listener) {
        tvNegative.setVisibility(View.GONE);
        tvBottomNegative.setVisibility(View.VISIBLE);
        tvBottomNegative.setText(btnText);
        tvBottomNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onBtnClickListener(QtsNormalNewDialog.this);
                } else {
                    dismiss();
                }
                //点击底部取消按钮C埋点
                if (null != mNormalDialogPositionEntity){
                    TrackerUtils.statisticNewEventActionC(mNormalDialogPositionEntity,2L,new ResourceEntity());
                }
            }
        });
    }

    public void hideClose(){
        ivTopClose.setVisibility(View.GONE);
    }

    public void hidePositive() {
        tvPositive.setVisibility(View.GONE);
    }

    /**
     * A positive duration shows the row, writes the start time in the "mm:ss" pattern and starts a
     * timer right away, not on show, which rewrites the text about every 1000 ms; zero or less
     * only hides the row. The earlier timer is cancelled first so two timers never write the same
     * text.
     */
    public void setBottomCountDown(long timeMillis) {
        if (timeMillis > 0){
            llCountDown.setVisibility(View.VISIBLE);
            tvBottomStr.setText(StringUtils.formatTime(timeMillis,"mm:ss"));
            if (mCountDown != null){
                mCountDown.cancel();
            }
            mCountDown = new CountDownTimer(timeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvBottomStr.setText(StringUtils.formatTime(millisUntilFinished,"mm:ss"));
                }

                @Override
                public void onFinish() {
                    // The timer starts in setBottomCountDown, so it can finish before show() or
                    // after hide(); dismissing is skipped then.
                    if(isShowing()){
                        QtsNormalNewDialog.this.dismiss();
                    }
                }
            };
            mCountDown.start();
        }else {
            llCountDown.setVisibility(View.GONE);
        }
    }

    public void setContentStr(@Nullable CharSequence content) {
        if (tvMsg != null) {
            tvMsg.setText(content);
        }
    }

    public void setTopCloseVisibility(int visibility) {
        ivTopClose.setVisibility(visibility);
    }

    /**
     * A null listener is ignored, keeping the current one.
     */
    public void setTopClose(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        ivTopClose.setOnClickListener(listener);
    }

    public void setTopCloseSrc(@NonNull Drawable res) {
        ivTopClose.setImageDrawable(res);
    }

    public void setContentGravity(int gravity) {
        if (tvMsg != null) {
            tvMsg.setGravity(gravity);
        }
    }

    public void addContentView(@NonNull View v) {
        llContent.addView(v);
    }

    public void removeContentView() {
        llContent.removeAllViews();
    }

    public void replaceContentView(@NonNull View v) {
        removeContentView();
        llContent.addView(v);
    }

    @Override
    public void dismiss() {
        // The timer is cancelled and cleared after closing, so a later setBottomCountDown starts
        // fresh and a second dismiss finds nothing to cancel.
        super.dismiss();
        if (mCountDown != null){
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    public void showClose(){
        ivTopClose.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the image and its spacer at their layout sizes and hides both negative controls.
     */
    public void showTopImage(){
        ivTopImg.setVisibility(View.VISIBLE);
        vTopImgSpace.setVisibility(View.VISIBLE);
        tvNegative.setVisibility(View.GONE);
        tvBottomNegative.setVisibility(View.GONE);
    }

    public void showTopImage(int resId) {
        ivTopImg.setVisibility(View.VISIBLE);
        ivTopImg.setImageResource(resId);
        // Posted so it runs after layout, when getHeight returns the measured height instead of 0.
        // The image gets minus half its height as bottom margin and the spacer gets half as
        // height; for a 161-pixel image that is -80 and 80 after integer division. Nothing changes
        // unless the params are RelativeLayout.LayoutParams.
        ivTopImg.post(new Runnable() {
            @Override
            public void run() {
                if (ivTopImg.getLayoutParams() != null && ivTopImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) ivTopImg.getLayoutParams()).bottomMargin = -ivTopImg.getHeight() / 2;
                    if (vTopImgSpace.getLayoutParams() != null && vTopImgSpace.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) vTopImgSpace.getLayoutParams()).height = ivTopImg.getHeight() / 2;
                        vTopImgSpace.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // These are hidden at once, before the posted resize runs.
        tvNegative.setVisibility(View.GONE);
        tvBottomNegative.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain, first showing or return from another window, reports every visible
        // control again, so repeated focus gains give repeated reports.
        if (null == mNormalDialogPositionEntity) {
            return;
        }
        if (hasFocus) {
            //角标曝光
            if (null != ivTopClose && ivTopClose.getVisibility() == View.VISIBLE) {
                TrackerUtils.statisticNewEventActionP(mNormalDialogPositionEntity, 2L, new ResourceEntity());
            }
            //左边按钮曝光
            if (null != tvNegative && tvNegative.getVisibility() == View.VISIBLE) {
                TrackerUtils.statisticNewEventActionP(mNormalDialogPositionEntity, 2L, new ResourceEntity());
            }
            //底部按钮曝光
            if (null != tvBottomNegative && tvBottomNegative.getVisibility() == View.VISIBLE) {
                TrackerUtils.statisticNewEventActionP(mNormalDialogPositionEntity, 2L, new ResourceEntity());
            }
            //右边按钮曝光
            if (null != tvPositive && tvPositive.getVisibility() == View.VISIBLE) {
                TrackerUtils.statisticNewEventActionP(mNormalDialogPositionEntity, 1L, new ResourceEntity());
            }
        }
    }

    /**
     * One callback type for all three buttons; the receiver gets the dialog and must dismiss it
     * itself.
     */
    public interface OnViewClickListener {
        void onBtnClickListener(QtsNormalNewDialog dialog);
    }
}
