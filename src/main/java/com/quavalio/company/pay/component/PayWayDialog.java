/*
 * Shows a full-width bottom dialog for choosing between two payment rows, one for Alipay and one
 * for the "Qing" option, with an agreement toggle and a pay button. The constructor sets up the
 * window, then init inflates the layout and routes every tap to onClick. onClick records the
 * choice in selectPosition, and setIvSelectRes swaps the check images and tells mPayWayListener.
 * The pay button proceeds only when isAgree is true. It then either hands the "Qing" choice to
 * mListener or starts an AliPayTask with mAliPayParams. Because init hides the agreement row and
 * pay button, tapping a payment row selects it and closes the dialog.
 */
package com.quavalio.company.pay.component;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.pay.AliPayTask;
import com.quavalio.company.pay.R;
import com.quavalio.company.pay.callback.PayResultListener;
import com.quavalio.company.pay.callback.PayWayLisenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 支付方式选择弹窗
 */
public class PayWayDialog extends Dialog implements View.OnClickListener {
    public View layQing;
    public View layAliPay;
    public ImageView ivQing;
    public ImageView ivAliPay;
    public LinearLayout llAgree;
    public ImageView ivAgree;
    public ImageView ivLeftArrow;
    public Button btnPay;
    public Activity mActivity;
    public String mAliPayParams;
    public String mMoney;
    public RelativeLayout rlTitle;
    public PayResultListener mListener;

    /**
     * Holds 0 for the "Qing" row and 1 for the Alipay row; the pay button and setIvSelectRes read
     * it with that meaning.
     */
    public int selectPosition = 0;
    public PayWayLisenter mPayWayListener;
    public boolean isAgree = false;

    public PayWayDialog(@NonNull Activity context) {
        super(context, R.style.Pay_BottomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Converting 0 dp still gives 0, so the decor view's left, right and bottom padding is
            // replaced with zero and the dialog can reach the screen edges.
            int margin = ScreenUtils.dp2px(getContext(), 0);
            window.getDecorView().setPadding(margin, 0, margin, margin);
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs != null) {
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrs.gravity = Gravity.BOTTOM;
            }
        }
        getWindow().setWindowAnimations(com.quavalio.company.lib.R.style.stype_bottom_dialog_animation);

        mActivity = context;
        init(context);
    }

    private void aliPay() {
        if (TextUtils.isEmpty(mAliPayParams)) {
            ToastUtils.showShortToast("支付参数异常");
            return;
        }
        // The success callback reads mListener when the task reports, so a listener set after this
        // call is still the one that receives the result.
        AliPayTask aliPayTask = new AliPayTask(mActivity, mAliPayParams, (PayResult m) -> mListener.onAliPaySuccess(m));
        aliPayTask.start();
    }

    private void init(Activity context) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
        rlTitle = rootView.findViewById(R.id.rlTitle);
        layAliPay = rootView.findViewById(R.id.layAliPay);
        layQing = rootView.findViewById(R.id.layQing);
        ivQing = rootView.findViewById(R.id.ivQing);
        ivAliPay = rootView.findViewById(R.id.ivAliPay);
        llAgree = rootView.findViewById(R.id.ll_agree);
        ivAgree = rootView.findViewById(R.id.ivAgree);
        ivLeftArrow = rootView.findViewById(R.id.ivLeftArrow);
        TextView tvAgree = rootView.findViewById(R.id.tvAgree);
        btnPay = rootView.findViewById(R.id.btnPay);

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        layAliPay.setOnClickListener(this);
        layQing.setOnClickListener(this);

        llAgree.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        // The constructor runs this before any setMoney call, so mMoney is still null here;
        // setMoney rewrites the text once the real amount arrives.
        btnPay.setText("支付    " + StringUtils.getNotNull(mMoney) + "元");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并同意" + "《自助购买协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClickTracker.onClick(widget);
                Bundle data = new Bundle();
                data.putString("targetUrl", "http://static.example/pcbusiness/selfPurchase");
                data.putString("title", "《自助购买协议》");
                BaseActivity.launchActivity("/lib/webview", data);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the underline that ClickableSpan otherwise draws, leaving only the
                // colour span to mark the link.
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover only the bracketed title: the prefix is 7 characters and the title 8,
        // so the range is [7, 15). The exclusive flags keep text inserted at either edge out of
        // the span.
        spannableStringBuilder.setSpan(clickableSpan, "我已阅读并同意".length(), ("我已阅读并同意" + "《自助购买协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.greenStandard)), "我已阅读并同意".length(), ("我已阅读并同意" + "《自助购买协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // agreement link would not open.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        // 默认不显示
        llAgree.setVisibility(View.GONE);
        // With the pay button hidden, the btnPay branch in onClick cannot be reached until code
        // makes these views visible again.
        btnPay.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 更新选择框对勾图片
     *
     */
    private void setIvSelectRes(int type) {
        // 0 checks the "Qing" row and 1 checks the Alipay row, each firing its matching listener
        // callback; any other value changes nothing and notifies no one.
        switch (type) {
            case 0:
                ivQing.setImageResource(R.mipmap.selected_on);
                ivAliPay.setImageResource(R.mipmap.selected_off);
                if (mPayWayListener != null) {
                    mPayWayListener.onClickQingPay();
                }
                break;
            case 1:
                ivQing.setImageResource(R.mipmap.selected_off);
                ivAliPay.setImageResource(R.mipmap.selected_on);
                if (mPayWayListener != null) {
                    mPayWayListener.onClickAliPay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);

        if (v == layAliPay) {
            selectPosition = 1;
            setIvSelectRes(1);
            if (isShowing()) {
                dismiss();
            }
        } else if (v == layQing) {
            selectPosition = 0;
            setIvSelectRes(0);
            if (isShowing()) {
                dismiss();
            }
        } else if (v == llAgree) {
            // Tapping the whole agreement row is forwarded to ivAgree, so both paths share one
            // toggle and isAgree cannot drift from the image.
            ivAgree.performClick();
        } else if (v == ivAgree) {
            if (isAgree) {
                ivAgree.setImageResource(R.mipmap.radio_no_selected);
            } else {
                ivAgree.setImageResource(R.mipmap.radio_selected);
            }
            // Flips after the image swap, so the image always shows the new state: false shows
            // radio_selected and becomes true.
            isAgree = !isAgree;
        } else if (v == ivLeftArrow) {
            dismiss();
        } else if (v == btnPay) {
            if (isAgree) {
                // Closes the dialog before payment starts, so the Alipay task and the "Qing"
                // listener run with the dialog already gone.
                dismiss();
                if (selectPosition == 0) {
                    if (mListener != null) {
                        mListener.onClickQingPay();
                    }
                } else {
                    aliPay();
                }
            } else {
                ToastUtils.showShortToast("请在阅读确认协议后操作");
            }
        }
    }

    public void setAliPayParam(String param) {
        this.mAliPayParams = param;
    }

    public void setMoney(String money) {
        this.mMoney = money;
        // btnPay is set during construction, so this guard only matters if the view lookup found
        // no button.
        if (btnPay != null) {
            btnPay.setText("支付    " + StringUtils.getNotNull(mMoney) + "元");
        }
    }

    public void setPayResultListener(PayResultListener listener) {
        this.mListener = listener;
    }

    public void setPayWay(int payway) {
        // Maps the builder constants to row positions: PAY_WAY_ALIPAY (1) gives 1 and
        // PAY_WAY_QTBPAY (2) gives 0. Any other value, such as the builder's default 0, leaves
        // selectPosition as it was.
        switch (payway) {
            case PayWayDialogBuilder.PAY_WAY_ALIPAY:
                selectPosition = 1;
                break;
            case PayWayDialogBuilder.PAY_WAY_QTBPAY:
                selectPosition = 0;
                break;
            default:
                break;
        }

        // Runs even for an unknown pay way, so the check images and listener callback always
        // reflect the current selectPosition.
        setIvSelectRes(selectPosition);
    }

    public void setPayWayListener(PayWayLisenter listener) {
        this.mPayWayListener = listener;
    }
}
