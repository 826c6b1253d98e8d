/*
 * Shows a full-screen payment sheet where the user picks one of two payment methods, ticks a
 * purchase agreement and taps pay. The two check boxes are kept mutually exclusive by their change
 * listeners, which also keep index in step; tapping a method's row sets both boxes directly. The
 * caller sets the price with setPayCount and the pay action with setPayClick, then reads getIndex
 * and getIsAgreeMent itself. The popup never starts a payment.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.ageementView.AgreementTextView;
import com.quavalio.company.lib.widget.ageementView.QtsLinkMovementMethod;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class SelectPayWayPop extends PopupWindow implements View.OnClickListener {

    public CheckBox q_pay;
    public CheckBox ali_pay;
    public Context mContext;
    public TextView payBtn;
    public String price;
    /**
     * Starts at 0, so the first method counts as chosen before either box or row is touched.
     */
    public int index = 0;//0->支付宝,1->q_pay
    public AgreementTextView tvAgreement;
    public CheckBox tvAgreeRadio;

    public SelectPayWayPop(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_select_pay_way, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent. Being non-null
        // still lets outside touches and back presses dismiss the window on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0xffffff));

        q_pay = view.findViewById(R.id.q_pay);
        ali_pay = view.findViewById(R.id.ali_pay);
        payBtn = view.findViewById(R.id.pay);
        view.findViewById(R.id.q_layout).setOnClickListener(this);
        view.findViewById(R.id.ali_layout).setOnClickListener(this);
        view.findViewById(R.id.outside).setOnClickListener(this);
        view.findViewById(R.id.ll_agreement).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        tvAgreement = view.findViewById(R.id.tv_buy_agreement);
        tvAgreeRadio = view.findViewById(R.id.tv_agree_radio);


        dealAgreementStr();
        q_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton, b);
                ClickTracker.onCheckedChanged(this, compoundButton, b);
                // Only a box becoming checked updates index and clears the other box. Unchecking
                // is ignored, so unchecking the current box by hand leaves index at its last value
                // with both boxes clear.
                if (b) {
                    index = 1;
                    ali_pay.setChecked(false);
                }
            }
        });
        ali_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton, b);
                ClickTracker.onCheckedChanged(this, compoundButton, b);
                if (b) {
                    index = 0;
                    q_pay.setChecked(false);
                }
            }
        });
    }

    /**
     * 设置协议
     */
    private void dealAgreementStr() {
        if (tvAgreement == null || mContext == null) {
            return;
        }
        // Appends the bracketed title to the leading word, recolours the title, and makes just
        // that part open the in-app web view route.
        String str = "同意";
        String agreement = "《自助购买协议》";
        str = str + agreement;
        SpannableString spannableString = StringUtils.changeKeywordColor(mContext.getResources().getColor(R.color.greenStandard), str, agreement);

        // The span covers the title at the end of str. Here str is 10 chars and agreement is 8, so
        // the range is 2 to 10 and the leading 2-character word stays plain.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", "https://static.example/business/member_agreement");
                bundle.putString("title", "《自助购买协议》");
                BaseActivity.launchActivity("/lib/webview", bundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);//去掉默认样式
            }
        }, str.length() - agreement.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);
        // A link movement method is what lets the ClickableSpan receive taps; without it the text
        // is not clickable.
        tvAgreement.setMovementMethod(QtsLinkMovementMethod.getInstance());
    }

    /**
     * Reflects the agreement box as it is now. Nothing here blocks payment, so the caller must
     * check this value.
     */
    public boolean getIsAgreeMent() {
        return tvAgreeRadio.isChecked();
    }


    /**
     * Replaces any earlier pay listener. payBtn is not routed to this class's onClick, so a pay
     * tap runs only this listener.
     */
    public void setPayClick(View.OnClickListener listener) {
        payBtn.setOnClickListener(listener);
    }

    public void setPayCount(String price) {
        // For example, a price of "9.9" shows the pay label, four spaces, 9.9 and then the
        // currency unit. The string is kept unchanged in price.
        payBtn.setText("支付    " + price + "元");
        this.price = price;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.q_layout) {
            index = 1;
            q_pay.setChecked(true);
            ali_pay.setChecked(false);
        } else if (id == R.id.ali_layout) {
            index = 0;
            q_pay.setChecked(false);
            ali_pay.setChecked(true);
        } else if (id == R.id.outside) {
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }


    }


}
