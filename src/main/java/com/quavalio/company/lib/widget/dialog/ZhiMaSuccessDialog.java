/*
 * Shows a centered dialog whose confirm button and close icon both dismiss it, and whose dismissal
 * also finishes the hosting Activity, closing the screen that shows it. Touches outside the dialog
 * do not close it.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.StyleTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/***
 * 芝麻信用认证
 */
public class ZhiMaSuccessDialog extends Dialog {
    public StyleTextView tvPositive;
    public Activity context;
    public ImageView ivClose;

    public ZhiMaSuccessDialog(Activity context) {
        super(context, R.style.user_style_translucentDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_zhima_success_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // The width is 280/375 of the screen width, multiplied before dividing so integer division
        // loses less: a 1080 px screen gives 1080 * 280 / 375 = 806.
        setContentView(view, new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvPositive = view.findViewById(R.id.tvPositive);
        ivClose = view.findViewById(R.id.ivClose);

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

    }

    /**
     * Every dismissal, whether from either button or any other dismiss() call, also finishes the
     * Activity. The isFinishing check skips a second finish when the Activity is already closing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (context != null && !context.isFinishing()) {
            context.finish();
        }
    }
}
