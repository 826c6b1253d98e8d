/*
 * Shows a full-screen, focusable popup whose background area and confirm button both close it.
 * Each click is first reported to the two analytics trackers. The window registers itself as the
 * click listener for both views.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * @Des 公用
 */
public class SimplePopupWindow extends PopupWindow implements View.OnClickListener {
    public View bgRoot;
    public TextView tvSure;
    public View mContentView;
    public Context mContext;

    public SimplePopupWindow(Context context) {
        this.mContext = context;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.jobs_simple_popup, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a non-null background to handle outside touches and the back key on
        // older platform versions. The empty BitmapDrawable provides one and draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvSure = (TextView) mContentView.findViewById(R.id.tv_sure);
        bgRoot.setOnClickListener(this);
        tvSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        // Both registered views lead to dismiss; the branches differ only in which view was
        // tapped.
        if (view == bgRoot) {
            dismiss();
        } else if (view == tvSure) {
            dismiss();
        }
    }
}
