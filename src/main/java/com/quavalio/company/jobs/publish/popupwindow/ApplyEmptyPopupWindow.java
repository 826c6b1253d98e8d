/*
 * Full-screen popup whose text and button action depend on a status of 0 or 1. Callers construct
 * it, call setStatus to fill in the texts, and then show it. A tap on the button or on the
 * backdrop closes it; with status 0 the button first opens the sign route.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ApplyEmptyPopupWindow extends PopupWindow implements View.OnClickListener {

    public TextView tvKnow, tvDesc;
    public View bgRoot;
    public Context mContext;
    public View mContentView;

    public int status;


    public ApplyEmptyPopupWindow(Context context) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.lib_apply_card_empty, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background, together with outside-touchable and focusable, lets outside
        // touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());   // 设置弹出窗体的背景
        setOutsideTouchable(true);
        setFocusable(true);
        tvKnow = mContentView.findViewById(R.id.tv_apply_card_know);
        tvDesc = mContentView.findViewById(R.id.tv_apply_card_desc);
        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvKnow.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // Both trackers record the tap before any branch runs, so taps that only dismiss the popup
        // are counted too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == tvKnow) {
            // 去购买
            if (status == 0) {
                // Status starts at 0, so the button opens this route even when setStatus was never
                // called.
                BaseActivity.launchActivity("/user/center/sign");
                dismiss();

            } else {
                dismiss();
            }
        } else if (v == bgRoot) {
            dismiss();
        }
    }

    /**
     * Status 0 shows the non-member purchase text, and 1 names the account's person in charge
     * taken from the user cache. Any other value keeps the current texts, and the button then only
     * dismisses.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case 0:
                tvDesc.setText("为了更好的服务企业，在会员报名单未0时，将终止对“非会员”的兼职服务。现在购买享受更多优惠。");
                tvKnow.setText("优惠咨询");
                break;
            case 1:
                tvDesc.setText("购买报名单请联系贵公司的账号负责人：" + UserCacheUtils.getInstance(mContext).getChargeName());
                tvKnow.setText("我知道了");
                break;
        }
    }
}
