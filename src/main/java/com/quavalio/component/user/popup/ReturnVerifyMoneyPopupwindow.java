/*
 * Shows a full-screen tip popup whose single action button behaves according to a type. setTipInfo
 * sets the title, the message, the button label and mType together. At tap time, the button's
 * handler reads mType to decide whether to close the popup or to open the verification route
 * through ARouter and then close. A tap on the root layout that is not taken by a clickable child
 * also closes the popup.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 认证返利提示弹框
 */
public class ReturnVerifyMoneyPopupwindow extends PopupWindow {
    public static final int TYPE_VERIFY = 2;
    public static final int TYPE_ING = 1;

    public TextView tvVerify, tvInfo, tvTitle;
    /**
     * Defaults to TYPE_VERIFY, so the button navigates to verification even if setTipInfo is never
     * called. In that case the label stays as the layout defines it.
     */
    public int mType = TYPE_VERIFY;


    public ReturnVerifyMoneyPopupwindow(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_return_verify_money, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        this.tvVerify = view.findViewById(R.id.tvVerify);
        View layRoot = view.findViewById(R.id.layRoot);
        layRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                dismiss();
            }
        });
        tvInfo = view.findViewById(R.id.tvInfo);
        tvTitle = view.findViewById(R.id.tvTitle);

        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // A type other than TYPE_ING or TYPE_VERIFY matches no case, so the tap is logged
                // but the popup stays open.
                switch (mType) {
                    case TYPE_ING:
                        dismiss();
                        break;
                    case TYPE_VERIFY:
                        ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                        dismiss();
                        break;
                }

            }
        });
    }

    public void setTipInfo(String title, String strTip, int type) {
        mType = type;
        // The label and the later click behaviour come from the same type. For example, type 1
        // shows the acknowledgement label and later taps only close the popup. An unknown type
        // keeps whatever label was shown before.
        switch (type) {
            case TYPE_ING:
                tvVerify.setText("知道啦");
                break;
            case TYPE_VERIFY:
                tvVerify.setText("去认证");
                break;
        }
        tvInfo.setText(StringUtils.getNotNull(strTip));
        tvTitle.setText(StringUtils.getNotNull(title));
    }
}
