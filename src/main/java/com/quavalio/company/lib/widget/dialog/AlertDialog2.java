/*
 * Shows an icon-and-message dialog whose two buttons, by default, report the click to both
 * trackers and then dismiss. initView inflates the layout and installs those default handlers, so
 * the dialog closes on either button even if no setter is called. Later calls to setPositive,
 * setNegative or setOneBotton replace the handlers. setDisplayMsg and the layout helpers adjust
 * the title, message and icon before show().
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 说明：弹出对话框
 */

public class AlertDialog2 extends Dialog {
    public ImageView ivIcon;
    public TextView tvTitle, tvMsg;
    public TextView btnNegative, btnPositive;
    public Activity context;


    public AlertDialog2(Activity context) {
        super(context, R.style.user_style_translucentDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base2, null);

        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view, new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 280 / 375,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        btnNegative = (TextView) view.findViewById(R.id.tv_negative);
        btnPositive = (TextView) view.findViewById(R.id.tv_positive);
        // Forces the ll_tv container visible regardless of its state in the layout.
        view.findViewById(R.id.ll_tv).setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Gives the single remaining button a fixed label and a handler that only tracks and
     * dismisses. Any listener set earlier is discarded.
     */
    public void setOneBotton(){
        btnNegative.setVisibility(View.GONE);
        btnPositive.setText("我知道了");
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                AlertDialog2.this.dismiss();
            }
        });
    }

    //标题和内容是否展示
    public AlertDialog2 setDisplayMsg(String title, String content, boolean isShowIcon) {
        // Empty or null title and message are hidden. This method never makes them visible again.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title == null ? "" : title);
        }
        if (TextUtils.isEmpty(content)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(content == null ? "" : content);
        }
        if (isShowIcon)
            ivIcon.setVisibility (View.VISIBLE);
        else
            ivIcon.setVisibility (View.GONE);

        return this;
    }

    /**
     * Replaces the icon's layout parameters with wrap-content size, centred horizontally. Any size
     * or margins from the layout file are dropped.
     */
    public void setIvIconRelativeLayoutParam() {
        LinearLayout.LayoutParams layoutParams =   new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ivIcon.setLayoutParams(layoutParams);

    }

    public void setIvIcon(int resourceId) {
        ivIcon.setImageResource(resourceId);
    }

    /**
     * LinkMovementMethod makes clickable spans in the message respond to taps; plain setText would
     * render them but ignore touches.
     */
    public void setMsg(SpannableString spannableString ){
        tvMsg.setText(spannableString);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Unlike setNegative, a null listener is passed straight through. This clears the default
     * dismiss handler, so tapping the button then does nothing.
     */
    public void setPositive(String positive, View.OnClickListener listener) {
        btnPositive.setText(positive);
        btnPositive.setOnClickListener(listener);
    }

    public void setOneButton(String txt, View.OnClickListener listener) {
        btnNegative.setVisibility(View.GONE);
        setPositive(txt, listener);
    }

    /**
     * A null listener falls back to the track-and-dismiss handler.
     */
    public void setNegative(String negative, View.OnClickListener listener) {
        btnNegative.setText(negative);
        if (listener == null) listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        };
        btnNegative.setOnClickListener(listener);
    }

    /**
     * Sets an exact line count only; alignment is left to setTextLeft.
     */
    public void setTextLine(int line){
        tvMsg.setLines(line);
    }

    public void setTextLeft(){
        tvMsg.setGravity(Gravity.LEFT);
    }
}
