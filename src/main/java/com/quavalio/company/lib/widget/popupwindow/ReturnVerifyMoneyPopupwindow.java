/*
 * Shows a full-screen popup for the return-fee verification prompt, with a title, an info text and
 * one action button. setTipInfo fills in the texts and stores the type, and that type later
 * decides what the button does. In the verify state the button opens the company audit page and
 * then closes the popup. In the in-progress state it only closes the popup. Tapping anywhere on
 * the root layout also closes it, so setTipInfo should be called before the popup is shown.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.StringUtils;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import tracking.click.ClickTracker;

/**
 * 返费认证弹窗，支持两种样式
 */
public class ReturnVerifyMoneyPopupwindow extends PopupWindow {

    public static final int TYPE_ING = 1;//认证中
    public static final int TYPE_VERIFY = 2;//未认证

    /**
     * Starts as TYPE_VERIFY, so if setTipInfo is never called, the button opens the audit page
     * while keeping whatever text the layout gives it.
     */
    public int mType = TYPE_VERIFY;

    public TextView tvVerify;
    public TextView tvInfo;
    public TextView tvTitle;

    public ReturnVerifyMoneyPopupwindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.user_return_verify_money, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // On PopupWindow, closing the popup by touching outside it depends on a background
        // drawable being set, so this line works together with setOutsideTouchable below.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        tvVerify = (TextView) contentView.findViewById(R.id.tvVerify);
        contentView.findViewById(R.id.layRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        tvInfo = (TextView) contentView.findViewById(R.id.tvInfo);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);

        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A type other than TYPE_ING or TYPE_VERIFY matches no case, so the click is
                // tracked but the popup stays open.
                switch (mType) {
                    case TYPE_ING:
                        dismiss();
                        break;
                    case TYPE_VERIFY:
                        JumpUtil.jumpPage(context, "PUSH_COMPANY_AUDIT_AUTH", new Bundle());
                        dismiss();
                        break;
                }
            }
        });
    }


    /**
     * 配置文案
     *
     * @param title
     * @param tip
     * @param type  TYPE_VERIFY:未认证  TYPE_ING:认证中
     */
    public void setTipInfo(String title, String tip, int type) {
        this.mType = type;
        // An unknown type is still stored in mType but leaves the button text unchanged.
        switch (type) {
            case TYPE_ING:
                tvVerify.setText("知道啦");
                break;
            case TYPE_VERIFY:
                tvVerify.setText("去认证");
                break;
        }
        tvInfo.setText(StringUtils.getNotNull(tip));
        tvTitle.setText(StringUtils.getNotNull(title));
    }
}
