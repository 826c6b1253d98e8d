/*
 * A dialog with a title, two text rows and a submit button, built in one of two modes. Built with
 * a type and a PauseAndFinishJobLeftInfoEntity, it shows pause or finish wording and the entity's
 * rows. Built with a countdown, it shows caller strings and keeps submit disabled until a Handler
 * has counted down once per second. Views exist only after onCreate, so data held in fields is
 * applied there. show starts the countdown and onStop removes pending ticks.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.manager.model.PauseAndFinishJobLeftInfoEntity;
import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * @desc   支持倒计时的dialog
 */
public class TwoItemWithBottomClosBtnDialog extends Dialog implements View.OnClickListener {
    /**
     * The mode follows the data: a non-null mPauseAndFinishEntity means pause/finish, otherwise a
     * non-empty mOneItemStr means countdown.
     */
    public TextView tvTitle,tvTips,tvItemOne,tvItemTwo,tvSummit;
    public LinearLayout llItemOne,llItemTwo;
    public static final int TYPE_PAUSE = 1;
    public static final int TYPE_FINISH = 2;
    public Context mContext;
    public int mType = TYPE_PAUSE;
    public PauseAndFinishJobLeftInfoEntity mPauseAndFinishEntity;
    public OnSubmitClickListener mSubmitListener;
    public ImageView ivClose;
    public String mTitle, mOneItemStr, mTwoItemStr;
    public View llRootBg;
    //需要倒计时
    public int mCountDown;

    /**
     * A type other than TYPE_PAUSE gets the finish title, but the second row appears only for
     * TYPE_FINISH.
     */
    public TwoItemWithBottomClosBtnDialog(Context context, int type, PauseAndFinishJobLeftInfoEntity mInfoEntity) {
        super(context,R.style.user_style_translucentDialog);
        mContext = context;
        mType = type;
        mPauseAndFinishEntity = mInfoEntity;
    }

    public interface OnSubmitClickListener {
        void onSummitClick();
    }

    /**
     * The entity takes precedence over the countdown strings. When neither is present, the
     * layout's own texts remain.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(com.quavalio.company.jobs.R.layout.jobs_dialog_two_item_with_bottom_close, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        tvTitle = view.findViewById(com.quavalio.company.jobs.R.id.tv_title);
        tvTips = view.findViewById(com.quavalio.company.jobs.R.id.tv_tips);
        tvItemOne = view.findViewById(com.quavalio.company.jobs.R.id.tv_item_one_content);
        llItemOne = view.findViewById(com.quavalio.company.jobs.R.id.ll_item_one);
        tvItemTwo = view.findViewById(com.quavalio.company.jobs.R.id.tv_item_two_content);
        llItemTwo = view.findViewById(com.quavalio.company.jobs.R.id.ll_item_two_content);
        tvSummit = view.findViewById(com.quavalio.company.jobs.R.id.tv_submit);
        ivClose = view.findViewById(com.quavalio.company.jobs.R.id.iv_close);
        llRootBg = view.findViewById(com.quavalio.company.jobs.R.id.ll_root_bg);
        tvSummit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llRootBg.setOnClickListener(this);
        if (mPauseAndFinishEntity != null) {
            setData();
        } else if (!TextUtils.isEmpty(mOneItemStr)) {
            setCountDownData();
        }
    }

    private void setCountDownData() {
        tvTips.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        tvTitle.setText(mTitle);
        tvItemOne.setText(mOneItemStr);
        tvItemTwo.setText(mTwoItemStr);
        // For example, mBtnStr "OK" with mCountDown 5 shows "OK 5s" until the first tick.
        tvSummit.setText(mBtnStr + " " + mCountDown + "s");
    }

    /**
     * The null checks cover calls made before onCreate has found the views. Row one needs a
     * non-empty cpt, and row two needs a non-empty cpc and the finish type.
     */
    private void setData() {
        if (tvTitle == null || tvSummit == null || tvItemTwo == null || tvItemOne == null) {
            return;
        }
        String title = mType == TYPE_PAUSE ? "暂停招聘" : "结束招聘";
        tvTitle.setText(title);
        tvSummit.setText(title);
        tvTips.setText(getContext().getString(com.quavalio.company.jobs.R.string.jobs_pause_finish_tip, title));
        if (!TextUtils.isEmpty(mPauseAndFinishEntity.cpt)) {
            tvItemOne.setText(mPauseAndFinishEntity.cpt);
            llItemOne.setVisibility(View.VISIBLE);
        } else {
            llItemOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mPauseAndFinishEntity.cpc) && mType == TYPE_FINISH) {
            tvItemTwo.setText(mPauseAndFinishEntity.cpc);
            llItemTwo.setVisibility(View.VISIBLE);
        } else {
            llItemTwo.setVisibility(View.GONE);
        }
    }


    /**
     * Clicks on the root background are registered here but only tracked, so they do not dismiss.
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view == tvSummit) {
            if (mSubmitListener != null) {
                mSubmitListener.onSummitClick();
            }
            dismiss();
        } else if (view == ivClose){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the queued tick stops the handler from updating or re-enabling the button once
        // the dialog is gone.
        mCountDownHandler.removeMessages(MSG_COUNT_DOWN);
    }

    public void setSubmitClickListener(OnSubmitClickListener listener) {
        mSubmitListener = listener;
    }


    public int MSG_COUNT_DOWN = 1000;
    public String mBtnStr;

    /**
     * Each tick decrements and reschedules itself while the count stays positive, then re-enables
     * the button at zero. With a count of 3, the labels after each second are "OK(2s)", "OK(1s)"
     * and then "OK", enabled three seconds after show.
     */
    public Handler mCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_COUNT_DOWN == msg.what) {
                mCountDown--;
                if (mCountDown > 0) {
                    tvSummit.setText(mBtnStr + "(" + mCountDown + "s)");
                    mCountDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);

                } else if (mCountDown == 0) {
                    tvSummit.setEnabled(true);
                    tvSummit.setText( mBtnStr);
                }
            }

        }
    };


    @Override
    public void show() {
        // super.show runs onCreate on first display, so tvSummit exists before it is disabled
        // below.
        super.show();
        if (mPauseAndFinishEntity == null && !TextUtils.isEmpty(mOneItemStr)) {
            tvSummit.setEnabled(false);
            mCountDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        }
    }

    /**
     * countDown is in seconds, with one handler tick per second.
     */
    public TwoItemWithBottomClosBtnDialog(Context context, int countDown, String title, String oneItem, String twoItem, String btnStr) {
        super(context,R.style.user_style_translucentDialog);
        mContext = context;
        mTitle = title;
        mOneItemStr = oneItem;
        mTwoItemStr = twoItem;
        mBtnStr = btnStr;
        mCountDown = countDown;
    }
}
