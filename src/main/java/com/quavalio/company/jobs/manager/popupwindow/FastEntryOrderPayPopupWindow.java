/*
 * Bottom popup that shows a prepaid sign-up order and lets the user either confirm payment or go
 * recharge. initView binds the views from the layout given by bindLayoutId, and setData writes
 * into those views, so it must run after initView. setData picks the confirm button's text and
 * click handler by comparing the order's counts, then rebuilds the agreement line. The agreement
 * checkbox state lives in isAgree, which callers read through isAgree(). showSuccess later turns
 * the same window into a success screen.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.FastEntryOrderBean;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseBottomPopupWindow;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.ageementView.AgreementTextView;
import com.quavalio.company.lib.widget.ageementView.QtsLinkMovementMethod;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class FastEntryOrderPayPopupWindow extends BaseBottomPopupWindow {
    public LinearLayout llSuccess;
    public TextView tvTotalPrePay;
    public TextView tvPackageName;
    public TextView tvJobTitle;
    public TextView tvPostionNum;
    public TextView tvRemainCount;
    public TextView tvPaySure;
    public AgreementTextView tvAgreement;

    public TextView tvAgreeRadio;
    /**
     * Both colors are resolved once in the constructor. unitColor tints unitStr inside the
     * remaining-count text, and agreementColor tints the agreement name.
     */
    public int unitColor;
    public int agreementColor;
    public String unitStr="报名单";
    /**
     * Handler for the confirm button when the balance covers the order. setData reads it at call
     * time, so setPayListener has to come first.
     */
    public View.OnClickListener mListener;
    /**
     * Starts checked, and keeps its value across repeated setData calls because dealAgreement only
     * reads it.
     */
    public boolean isAgree=true;
    public FastEntryOrderPayPopupWindow(Context context) {
        super(context);
        unitColor=context.getResources().getColor(R.color.gray9);
        agreementColor=context.getResources().getColor(R.color.greenStandard);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_fast_entry_order_pay;
    }

    @Override
    public void initView(ViewGroup holder) {
        setTitle("预付报名");
        tvTotalPrePay=holder.findViewById(R.id.tv_total_pre_pay);
        tvPackageName=holder.findViewById(R.id.tv_package);
        tvJobTitle=holder.findViewById(R.id.tv_job_title);
        tvPostionNum=holder.findViewById(R.id.tv_postion_num);
        tvRemainCount=holder.findViewById(R.id.tv_account_remain);
        tvPaySure=holder.findViewById(R.id.tv_pay_sure);
        llSuccess=holder.findViewById(R.id.ll_success);
        tvAgreement=holder.findViewById(R.id.tv_agreement);
        tvAgreeRadio=holder.findViewById(R.id.tv_agree_radio);
    }

    /**
     * Rebuilds the agreement line on every setData call. It replaces the text, span and click
     * handler each time, but leaves isAgree untouched.
     */
    private void dealAgreement() {
        if (tvAgreement != null) {
            SpannableString spanableInfo = StringUtils.changeKeywordColor(agreementColor,
                    String.format("我已经同意%1$s", "自助购买协议"), "自助购买协议");
            // The span starts at index 5 because the prefix "我已经同意" is five characters long. It
            // runs to the end of the formatted text, so only the agreement name, indexes 5 to 11,
            // is clickable.
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // Opens the agreement page through the webview route, passing the page address
                    // and title in the bundle.
                    Bundle bundle=new Bundle();
                    bundle.putString("targetUrl", "http://static.company.example/pcbusiness/quickEntry");
                    bundle.putString("title", "自助购买协议");
                    BaseActivity.launchActivity("/lib/webview",bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link color and drops the default underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, 5, String.format("我已经同意%1$s", "自助购买协议").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAgreement.setText(spanableInfo);
            tvAgreement.setMovementMethod(QtsLinkMovementMethod.getInstance());
            // A tap anywhere on the line flips isAgree and swaps the radio image to match. Callers
            // must check isAgree() themselves before paying, because the confirm handler here does
            // not look at it.
            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    isAgree=!isAgree;
                     if(isAgree){
                         tvAgreeRadio.setBackgroundResource(R.mipmap.radio_selected);
                     }else{
                         tvAgreeRadio.setBackgroundResource(R.mipmap.radio_no_selected);
                     }
                }
            });
            // The radio image is redrawn from the current isAgree without changing it. This only
            // runs when tvAgreeRadio exists.
            if (tvAgreeRadio != null) {
                tvAgreeRadio.setBackgroundResource(isAgree ? R.mipmap.radio_selected : R.mipmap.radio_no_selected);
            }
        }
    }

    public boolean isAgree(){
        return isAgree;
    }

    public void setData(FastEntryOrderBean bean){
        if(bean!=null){
            tvTotalPrePay.setText(bean.getApplyNumDesc());
            tvPackageName.setText(bean.getPackageName());
            tvJobTitle.setText(bean.getTitle());
            tvPostionNum.setText(bean.getPositionNumDesc());
            tvRemainCount.setText(StringUtils.changeKeywordColor(unitColor, bean.getRemainCountDesc(), unitStr));
            // The button is chosen by count. For example, with applyNum 3 and remainCount 2 it
            // becomes the recharge button, and with 2 and 2 it becomes the confirm button.
            if(bean.getApplyNum()>bean.getRemainCount()){
                tvPaySure.setText("余额不足请充值");
                tvPaySure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // Records the statistics event, then routes to the sign page. The window
                        // stays open.
                        StatisticsUtils.simpleStatisticsAction("C0250005");
                        ARouter.getInstance().build("/user/center/sign").navigation();
                    }
                });
            }else{
                tvPaySure.setText("确定预付");
                // If setPayListener has not run yet, this sets a null handler and the tap does
                // nothing.
                tvPaySure.setOnClickListener(mListener);
            }
            dealAgreement();
        }else{
            // A null bean closes the window instead of showing empty fields.
            dismiss();
        }
    }

    public void setPayListener(View.OnClickListener listener){
        mListener=listener;
    }

    /**
     * Switches the header icon and title, then shows the success block and binds its go-to-list
     * button to the given listener. If llSuccess was not bound, only the header changes.
     */
    public void showSuccess(View.OnClickListener listener){
        setImageResource(R.mipmap.left_arrow);
        setTitle("提交成功");
        if(llSuccess!=null){
            llSuccess.setVisibility(View.VISIBLE);
            llSuccess.findViewById(R.id.tv_goto_list).setOnClickListener(listener);
        }
    }
}
