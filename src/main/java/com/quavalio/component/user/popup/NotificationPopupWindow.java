/*
 * Shows a full-screen notice popup whose only control, the confirm text, records the click and
 * dismisses it. No other state or callbacks are kept.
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

public class NotificationPopupWindow extends PopupWindow {
    public View mContentView;
    public Context mContext;

    public TextView tvSure;

    public NotificationPopupWindow(Context context) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.user_apply_notification, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        // A non-null background together with outside touch lets taps outside the content dismiss
        // the popup, and focusable lets it receive the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        tvSure = (TextView) mContentView.findViewById(R.id.tv_sure);

        // The click is tracked before dismiss, and no result is passed back to the caller.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }

}
