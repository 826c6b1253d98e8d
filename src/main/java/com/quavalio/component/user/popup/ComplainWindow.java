/*
 * Shows a full-screen, focusable popup with a close icon and a positive button. The close icon
 * only dismisses. The positive button first calls the optional listener, then opens online
 * customer service, then dismisses.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ComplainWindow extends PopupWindow {
    public Button mButton;
    public ImageView mClose;
    public View.OnClickListener mOnClickListener;
    public View mContentView;

    public ComplainWindow(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.window_complain, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initView(context);
    }

    private void initView(Context context) {
        mClose = (ImageView) mContentView.findViewById(R.id.close);
        mButton = (Button) mContentView.findViewById(R.id.positive);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The external listener gets the button view and runs before the customer service
                // contact, which happens whether or not a listener is set.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }

                QUtils.contactToQiYuOnline(v.getContext());
                dismiss();
            }
        });
    }

    /**
     * Stores a callback for the positive button only; this is a field setter, not View's method,
     * and the close icon ignores it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
