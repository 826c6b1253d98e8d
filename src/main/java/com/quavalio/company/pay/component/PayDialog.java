/*
 * Shows a bottom-sheet dialog for choosing between two payment rows and confirming the purchase
 * agreement. init inflates pay_dialog, stretches it to screen width, anchors it at the bottom and
 * routes all four tappable views to onClick. onClick keeps selectPosition and isAgree in step with
 * their icons. The pay button only checks isAgree and shows a toast. The agreement text carries a
 * clickable span that opens the webview route. setMoney rewrites the pay button label after
 * construction.
 */
package com.quavalio.company.pay.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.pay.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class PayDialog extends Dialog implements View.OnClickListener {


    public View layAliPay;
    public View layQing;
    public ImageView ivQing;
    public ImageView ivAliPay;
    public ImageView ivAgree;
    public Button btnPay;

    /**
     * 0 means the layQing row and 1 means the Alipay row. init sets no icons, so the layout's own
     * icons show until the first row tap.
     */
    public int selectPosition = 0;
    /**
     * Starts false and flips only on ivAgree taps; btnPay reads it.
     */
    public boolean isAgree = false;

    /**
     * With the one-argument constructor this stays null, so the button reads "支付    null元" until
     * setMoney is called.
     */
    public String mMoney;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.Pay_BottomDialog);
        init(context);
    }

    /**
     * mMoney must be set before init, because init builds the button label from it.
     */
    public PayDialog(@NonNull Context context, String money) {
        super(context, R.style.Pay_BottomDialog);
        this.mMoney = money;
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so the view has no LayoutParams until setContentView attaches
        // it.
        LinearLayout layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
        layAliPay = layoutView.findViewById(R.id.layAliPay);
        layQing = layoutView.findViewById(R.id.layQing);
        ivQing = (ImageView) layoutView.findViewById(R.id.ivQing);
        ivAliPay = (ImageView) layoutView.findViewById(R.id.ivAliPay);
        ivAgree = (ImageView) layoutView.findViewById(R.id.ivAgree);
        TextView tvAgree = (TextView) layoutView.findViewById(R.id.tvAgree);
        btnPay = (Button) layoutView.findViewById(R.id.btnPay);

        // Must come before getLayoutParams below, since the LayoutParams only exist once the view
        // is attached.
        setContentView(layoutView);
        //调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Full screen width in pixels, so the sheet spans edge to edge.
        layoutParams.width = displayMetrics.widthPixels;
        layoutView.setLayoutParams(layoutParams);

        getWindow().setGravity(Gravity.BOTTOM);//设置dialog在布局中的位置
        getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation);//设置dialog显示动画
        setCanceledOnTouchOutside(true); //dialog被点时外消失或不消失

        layAliPay.setOnClickListener(this);
        layQing.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        // For example, money "12.50" gives "支付    12.50元".
        btnPay.setText("支付    "+ mMoney +"元");
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder("我已同意" + "《自助购买协议》");
        // The span runs from 4, the length of "我已同意", to 12, the length of the whole text, so only
        // the bracketed agreement title is a link.
        mSpannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ClickTracker.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", "http://static.company.example/pcbusiness/selfPurchase");
                bundle.putString("title", "《自助购买协议》");
                // Opens the shared webview route with the agreement page address and its title as
                // extras.
                BaseActivity.launchActivity("/lib/webview",bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline ClickableSpan draws; the color comes from the
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
                // 重置下画刷，去掉ClickableSpan链接的强制性修改
            }
        }, "我已同意".length(), ("我已同意" + "《自助购买协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same 4 to 12 range as the link, so exactly the clickable title is colored
        // greenStandard.
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.greenStandard))
                ,"我已同意".length(),
                ("我已同意" + "《自助购买协议》").length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvAgree.setText(mSpannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * 选中效果
     */
    private void setIvSelectRes(int position) {
        // Any position other than 0 or 1 leaves both icons unchanged.
        switch (position) {
            case 0:
                ivQing.setImageResource(R.mipmap.selected_on);
                ivAliPay.setImageResource(R.mipmap.selected_off);
                break;
            case 1:
                ivQing.setImageResource(R.mipmap.selected_off);
                ivAliPay.setImageResource(R.mipmap.selected_on);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        //点击支付宝
        if (view == layAliPay) {
            selectPosition = 1;
            setIvSelectRes(selectPosition);
        } else if (view == layQing) {
            selectPosition = 0;
            setIvSelectRes(selectPosition);
        } else if (view == ivAgree) {
            //勾选协议
            if (isAgree) {
                ivAgree.setImageResource(R.mipmap.radio_no_selected);
            } else {
                ivAgree.setImageResource(R.mipmap.radio_selected);
            }
            // The icon is set from the old value before the flip, so it ends up showing the new
            // state.
            isAgree = !isAgree;
        } else if (view == btnPay) {
            // Payment is gated on the agreement box. Without it, the user is told to read and
            // confirm the agreement first.
            if (isAgree) {
                //支付
                ToastUtils.showShortToast("支付");
            } else {
                ToastUtils.showShortToast("请在阅读确认协议后操作");
            }
        }
    }


    /**
     * 设置金额
     */
    public void setMoney(String money) {
        this.mMoney = money;
        // Uses the same label format as init.
        if (btnPay != null) {
            btnPay.setText("支付    "+ this.mMoney +"元");
        }
    }
}
