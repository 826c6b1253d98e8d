/*
 * Shows a full-screen confirmation popup with a don't-save choice and a save choice, and reports
 * the choice to one listener. The constructor inflates the layout, configures the window and
 * routes both buttons to onClick. For either button, onClick logs the tap to both trackers, calls
 * the matching listener method if one is set, and then dismisses. Without a listener, either
 * button only dismisses the popup.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 常用语，确认取消弹框
 */
public class PhraseCancelPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    public TextView mDontSave;
    public TextView mSave;
    public PhraseCancelListener mListener;

    public PhraseCancelPopupWindow(Context context) {

        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel, null);

        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty background drawable gives the window a non-null background, which PopupWindow
        // needs on older platform versions so that outside touches and back presses dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        mDontSave = mContentView.findViewById(R.id.dont_save);
        mSave = mContentView.findViewById(R.id.save);

        mDontSave.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        // Buttons are matched by identity against the stored views, so any other view routed here
        // does nothing beyond the tracking calls.
        if (view == mDontSave) {
            if (mListener != null) {
                mListener.onNoSave();

            }
            dismiss();
        } else if (view == mSave) {
            if (mListener != null) {
                mListener.onSave();
            }
            dismiss();
        }
    }

    public void setListener(PhraseCancelListener listener) {
        mListener = listener;
    }

    public interface PhraseCancelListener {
        public void onNoSave();

        public void onSave();
    }

}
