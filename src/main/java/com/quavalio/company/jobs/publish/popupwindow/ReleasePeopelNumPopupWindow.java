/*
 * Shows a full-screen notice about the number of people to hire, which the user closes by tapping
 * either the background or the acknowledgement view.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavalio.company.jobs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * Marked deprecated; any caller still using it gets a popup whose only behaviour is to close
 * itself.
 */
@Deprecated
public class ReleasePeopelNumPopupWindow extends PopupWindow implements View.OnClickListener {


    public Context mContext;
    public View mContentView;
    public View bgRoot;
    public View tvKnow;


    public ReleasePeopelNumPopupWindow(Context mContext) {
        this.mContext = mContext;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.publish_people_num, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        bgRoot = mContentView.findViewById(R.id.bg_root);


        tvKnow = mContentView.findViewById(R.id.tvKnow);
        tvKnow.setOnClickListener(this);
        bgRoot.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        // Both tap targets close the popup in the same way, and no result or listener is involved.
        if (view == bgRoot) {
            dismiss();
        } else if (view == tvKnow) {
            dismiss();
        }
    }
}
