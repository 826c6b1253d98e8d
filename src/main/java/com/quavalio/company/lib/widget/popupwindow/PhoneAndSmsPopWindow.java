/*
 * Full-screen chooser offering call, SMS and chat options. Each option click is logged for
 * analytics, forwarded to the listener set with setClickListener, and then closes the window. A
 * tap anywhere else on the content view just dismisses it. setIsVirtualPhone can hide the SMS
 * option.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 选择电话或者短信
 */
public class PhoneAndSmsPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Kept as a field, unlike the other options, so setIsVirtualPhone can hide it later.
     */
    public TextView optionTwo;

    public Context mContext;
    public View mContentView;
    public OnPhoneAndSmsClickListener mListener;

    public PhoneAndSmsPopWindow(Context context) {
        mContext = context;
        // 设置PopupWindow的View
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.resume_popup_choose_contact, null);
        setContentView(mContentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // The root view catches taps that land outside the option rows. Option clicks are handled
        // by their own listener instead.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                PhoneAndSmsPopWindow.this.dismiss();
            }
        });
        mContentView.findViewById(R.id.tv_option_im).setOnClickListener(this);
        TextView optionOne = (TextView) mContentView.findViewById(R.id.tv_option_one);
        optionTwo = (TextView) mContentView.findViewById(R.id.tv_option_two);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);

        // Dispatches by view id: option one maps to phone, option two to SMS, and the IM option to
        // chat. Each one dismisses even when no listener is set.
        int id = v.getId();
        if (R.id.tv_option_one == id) {
            if (null != mListener) mListener.onPhoneClick();
            dismiss();
        } else if (R.id.tv_option_two == id) {
            if (null != mListener) mListener.onSmsClick();
            dismiss();
        } else if (R.id.tv_option_im == id) {
            if (null != mListener) mListener.onChatClick();
            dismiss();
        }
    }

    public void setClickListener(OnPhoneAndSmsClickListener listener) {
        mListener = listener;
    }



    public void setIsVirtualPhone(boolean isVirtualPhone) {
        if(optionTwo!=null) {
            // When true, the SMS option is removed with GONE, so it takes no space instead of
            // leaving a blank gap.
            optionTwo.setVisibility(isVirtualPhone ? View.GONE : View.VISIBLE);
        }

    }

    public interface OnPhoneAndSmsClickListener {
        void onPhoneClick();

        void onSmsClick();

        void onChatClick();
    }
}
