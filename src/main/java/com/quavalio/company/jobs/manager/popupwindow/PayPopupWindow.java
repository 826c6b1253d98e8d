/*
 * Full-screen confirmation popup for buying a meal package with account balance. The constructor
 * fills in the package and balance texts and compares the balance with the cost to decide whether
 * the main button pays or recharges. It also sets the agreement radio to checked. onClick then
 * handles closing, toggling the agreement, opening the agreement page, and the main button. The
 * main button needs the agreement checked, then branches on enough and on the cached account role.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.BalanceEntity;
import com.quavalio.company.jobs.manager.model.PriorEntity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    public TextView tvTitle,tvMealsTitle,tvName,tvDetail,tvNum,tvAgreement;
    public ImageView ivBack, ivAgreement;
    public Button btnRightNow;
    /**
     * selected mirrors the agreement radio and starts true, matching the checked image set in the
     * constructor. enough is fixed at construction from the balance and cost comparison.
     */
    public boolean selected = true, enough = false;
    public OnPayRightNowClickListener mListener;
    public View bgRoot;

    public PayPopupWindow(Context context, PriorEntity.Meals model, BalanceEntity balance) {
        this.mContext = context;
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.jobs_popup_pay, null);
        this.setContentView(mContentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        tvTitle = mContentView.findViewById(R.id.tv_base_title);
        ivBack = mContentView.findViewById(R.id.iv_base_title_back);
        tvMealsTitle = mContentView.findViewById(R.id.tv_pay_meals_title);
        tvName = mContentView.findViewById(R.id.tv_pay_meals_name);
        tvDetail = mContentView.findViewById(R.id.tv_pay_meals_detail);
        tvNum = mContentView.findViewById(R.id.tv_pay_meals_num);
        btnRightNow = mContentView.findViewById(R.id.tv_pay_meals_right_now);
        ivAgreement = mContentView.findViewById(R.id.iv_pay_meals_agreement);
        tvAgreement = mContentView.findViewById(R.id.tv_pay_meals_agreement);
        bgRoot = mContentView.findViewById(R.id.bg_root);

        tvMealsTitle.setText(StringUtils.getNotNull(model.getCostDesc()));
        tvName.setText(StringUtils.getNotNull(model.getMealName()));
        tvDetail.setText(StringUtils.getNotNull(model.getDaysDesc()));
        tvNum.setText(StringUtils.getNotNull(balance.getAccountBalance()));

        // The balance text must parse as an integer, or Integer.valueOf throws and construction
        // fails. For example, balance "30" against cost 50 gives num < cost, so the button reads
        // as recharge and enough is false.
        int num = Integer.valueOf(balance.getAccountBalance());
        int cost = model.getCost();
        if (num >= cost) {
            btnRightNow.setText("立即支付");
            enough = true;
        } else {
            btnRightNow.setText("余额不足，立即充值");
            enough = false;
        }

        tvTitle.setText("确认支付");
        ivBack.setImageResource(R.mipmap.icon_close);
        ivAgreement.setImageResource(R.mipmap.radio_selected);

        ivBack.setOnClickListener(this);
        btnRightNow.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        ivAgreement.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == ivBack) {
            dismiss();
        } else if (v == ivAgreement) {
            // The image is swapped from the old state before the flag flips, so both stay in step.
            if (selected) {
                ivAgreement.setImageResource(R.mipmap.radio_no_selected);
            } else {
                ivAgreement.setImageResource(R.mipmap.radio_selected);
            }
            selected = !selected;
        } else if (v == btnRightNow) {
            // With the agreement unchecked, a toast is shown and neither paying nor recharging
            // happens.
            if(!selected){
                ToastUtils.showShortToast("还未选择同意自助购买协议");
                return;
            }
            // When the balance is enough, the statistics event and callback fire only if a
            // listener is set. The window stays open for the caller to handle.
            if (enough) {
                if (mListener != null) {
                    StatisticsUtils.simpleStatisticsAction("C0220006");// 额度足够点击“立即支付”
                    mListener.onRightNowClick();
                }
            } else {
                StatisticsUtils.simpleStatisticsAction("C0220007");// 额度不足点击“立即充值”
                // For an insufficient balance, role key "2" dismisses the window and asks the
                // listener to show the sub-user window, but only if a listener is set. Any other
                // role opens the sign page and then dismisses.
                if ("2".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                    if (mListener != null) {
                        dismiss();
                        mListener.showSubUserWindow();
                    }
                } else {
                    BaseActivity.launchActivity("/user/center/sign");
                    dismiss();
                }
            }
        } else if (v == tvAgreement) {
            // Tapping the agreement text opens the agreement page in the webview route. It does
            // not toggle selected; only the radio image does that.
            Bundle bundle = new Bundle();
            bundle.putString("targetUrl", "http://static.company.example/pcbusiness/priorityDisplay");
            bundle.putString("title", "自助购买协议");
            BaseActivity.launchActivity("/lib/webview", bundle);
        } else if(v == bgRoot){
            dismiss();
        }
    }

    public interface OnPayRightNowClickListener{
        void onRightNowClick();
        void showSubUserWindow();
    }

    public void setListener(OnPayRightNowClickListener listener) {
        this.mListener = listener;
    }
}
