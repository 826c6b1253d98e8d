/*
 * Collects payment settings through chained setters and applies them to a PayWayDialog in show().
 * The dialog is created on the first show and reused afterwards, so it keeps state such as isAgree
 * and the selected row between shows.
 */
package com.quavalio.company.pay.component;

import android.app.Activity;

import com.quavalio.company.pay.callback.PayResultListener;
import com.quavalio.company.pay.callback.PayWayLisenter;

import java.lang.ref.WeakReference;

public class PayWayDialogBuilder {
    /**
     * These are the builder's public codes; PayWayDialog.setPayWay turns them into its own row
     * positions, Alipay to 1 and the wallet code to 0.
     */
    public static final int PAY_WAY_ALIPAY = 0x01;
    public static final int PAY_WAY_QTBPAY = 0x02;
    public PayWayDialog mPayWayDialog;
    /**
     * Held weakly so the builder does not keep the activity alive; if the activity has been
     * collected before the first show, get() yields null.
     */
    public WeakReference<Activity> mActivity;
    /**
     * Stays 0 unless setPayWay is called, and 0 matches neither constant, so the dialog keeps its
     * existing selection.
     */
    public int mPayway;
    public String mAliPayParams;
    public String mMoney;
    public PayResultListener mListener;
    public PayWayLisenter mPayWayListener;

    public PayWayDialogBuilder(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public PayWayDialogBuilder setAliPayParam(String AliPayParams) {
        this.mAliPayParams = AliPayParams;
        return this;
    }

    public PayWayDialogBuilder setMoney(String money) {
        this.mMoney = money;
        return this;
    }

    public PayWayDialogBuilder setPayResultListener(PayResultListener listener) {
        this.mListener = listener;
        return this;
    }

    public PayWayDialogBuilder setPayWay(int payway) {
        this.mPayway = payway;
        return this;
    }

    /**
     * Asked for by the order centre's pay dialog; PayWayDialog offers Alipay and the wallet only, so nothing is added.
     */
    public PayWayDialogBuilder addWxPayWay() {
        return this;
    }

    public PayWayDialogBuilder setPayWayListener(PayWayLisenter payWayListener) {
        this.mPayWayListener = payWayListener;
        return this;
    }

    public void show() {
        if (mPayWayDialog == null) {
            // Only the first show creates the dialog; later shows reuse it and just push fresh
            // settings.
            mPayWayDialog = new PayWayDialog(mActivity.get());
        }
        // setPayWay fires the selection callback before setPayWayListener runs, so that callback
        // reaches the listener from the previous show, or none on the first.
        mPayWayDialog.setPayWay(mPayway);
        mPayWayDialog.setAliPayParam(mAliPayParams);
        mPayWayDialog.setMoney(mMoney);
        mPayWayDialog.setPayWayListener(mPayWayListener);
        mPayWayDialog.setPayResultListener(mListener);
        mPayWayDialog.show();
    }
}
