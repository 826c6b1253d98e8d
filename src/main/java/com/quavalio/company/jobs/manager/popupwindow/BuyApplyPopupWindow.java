/*
 * Runs a three-page purchase flow for buying click counts inside a full-screen popup: page 0 lists
 * price options, page 1 checks the chosen option against the account balance, and page 2 shows
 * success. The host fills the list through setApplyList and answers OnBuyApplyClickListener:
 * onGetAccountApplyBalance asks it for a balance, which it returns through setAccountBalance to
 * open page 1, and onClickBuyApply asks it to buy, after which buyApplyResult(true) opens page 2.
 * Swiping is disabled, so only these calls and the title buttons change pages. The flags enough
 * and isSelectedProtocol decide what the page 1 button does.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.ApplyListAdapter;
import com.quavalio.company.jobs.manager.adapter.VpViewAdapter;
import com.quavalio.company.jobs.manager.model.BalanceEntity;
import com.quavalio.company.jobs.manager.model.CpcPriceEntity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.NoScrollViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * CPC购买报名弹框
 */

public class BuyApplyPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;

    public View mRootView;

    public LayoutInflater mInflater;

    public NoScrollViewPager mViewPager;

    public List<View> mViews;

    public VpViewAdapter mVpAdapter;

    /**
     * Agreement checkbox state on page 1, toggled by ivSecondSelect; a purchase goes ahead only
     * while it is true.
     */
    public boolean isSelectedProtocol = true; // 默认选中

    /**
     * Set by setAccountBalance when the balance covers the selected apply count; while false the
     * page 1 button opens "/user/center/sign" and dismisses instead of buying.
     */
    public boolean enough = false;

    /**
     * Same list object the adapter is built with; setApplyList refills it in place rather than
     * replacing it.
     */
    public List<CpcPriceEntity.CpcPrice> mApplyListData;

    public RecyclerView mRv;

    public ApplyListAdapter mApplyListAdapter;

    /**
     * Option taken from the list when the quick-buy button is tapped; its apply count is compared
     * with the balance and its price id is what gets bought.
     */
    public CpcPriceEntity.CpcPrice mSelectedCpcPrice;

    public TextView tvFirstTitle;
    public ImageView ivFirstClose;
    public TextView tvFirstQuickBuy;

    public TextView tvSecondTitle;
    public ImageView ivSecondClose;
    public TextView tvSecondApplyTitle;
    public TextView tvSecondApplyName;
    public TextView tvSecondApplyBalance;
    public TextView tvSecondPurchase;
    public Button btnRightNow;
    public ImageView ivSecondSelect;

    public TextView tvThirdTitle;
    public ImageView ivThirdClose;


    public OnBuyApplyClickListener mListener;


    public BuyApplyPopupWindow(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRootView = mInflater.inflate(R.layout.jobs_popup_buy_apply, null);

        //设置弹出窗体的View
        this.setContentView(mRootView);

        //设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体可点击
        this.setFocusable(true);
        // A background drawable is given because, on older platform versions, a PopupWindow reacts
        // to outside touches and the back key only when it has one.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        initView();
    }

    private void initView() {
        mViewPager = mRootView.findViewById(R.id.vp_buy_apply);

        mViews = new ArrayList<>();
        // Pages are inflated with the pager as parent for layout params but not attached; the
        // adapter gets them in order, so list indexes 0, 1, 2 match pager pages 0, 1, 2.
        View firstView = mInflater.inflate(R.layout.jobs_popup_buy_apply_first, mViewPager, false);
        mViews.add(firstView);
        View secondView = mInflater.inflate(R.layout.jobs_popup_buy_apply_second, mViewPager, false);
        mViews.add(secondView);
        View thirdView = mInflater.inflate(R.layout.jobs_popup_buy_apply_third, mViewPager, false);
        mViews.add(thirdView);

        mVpAdapter = new VpViewAdapter(mViews);
        mViewPager.setAdapter(mVpAdapter);
        // 不允许手动滑动
        mViewPager.setPagerEnabled(false);

        // 第一页找控件
        mRv = mViews.get(0).findViewById(R.id.rv_buy_apply_first);
        tvFirstTitle = mViews.get(0).findViewById(R.id.tv_base_popup_title);
        ivFirstClose = mViews.get(0).findViewById(R.id.iv_base_popup_title_back);
        tvFirstQuickBuy = mViews.get(0).findViewById(R.id.tv_quick_cpc_buy_right_now);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mApplyListData = new ArrayList<>();
        // The cast holds because the list was just created as an ArrayList.
        mApplyListAdapter = new ApplyListAdapter(mContext, (ArrayList<CpcPriceEntity.CpcPrice>) mApplyListData);
        mRv.setAdapter(mApplyListAdapter);
        // 第二页找控件
        tvSecondTitle = mViews.get(1).findViewById(R.id.tv_base_popup_title);
        ivSecondClose = mViews.get(1).findViewById(R.id.iv_base_popup_title_back);
        tvSecondApplyTitle = mViews.get(1).findViewById(R.id.tv_cpc_apply_title);
        tvSecondApplyName = mViews.get(1).findViewById(R.id.tv_cpc_apply_name);
        tvSecondApplyBalance = mViews.get(1).findViewById(R.id.tv_cpc_apply_balance);
        tvSecondPurchase = mViews.get(1).findViewById(R.id.tv_cpc_apply_purchase);
        btnRightNow = mViews.get(1).findViewById(R.id.btn_cpc_apply_right_now);
        ivSecondSelect = mViews.get(1).findViewById(R.id.iv_cpc_apply_select);

        // On page 1 the title button goes back to page 0, so it shows a back icon instead of the
        // close icon.
        ivSecondClose.setImageResource(R.mipmap.icon_back);
        // 第三页找控件
        tvThirdTitle = mViews.get(2).findViewById(R.id.tv_base_popup_title);
        ivThirdClose = mViews.get(2).findViewById(R.id.iv_base_popup_title_back);

        tvFirstTitle.setText("购买点击次数");
        tvSecondTitle.setText("购买点击次数");
        tvThirdTitle.setText("购买点击次数");

        // 页面监听
        ivFirstClose.setOnClickListener(this);
        ivSecondClose.setOnClickListener(this);
        tvFirstQuickBuy.setOnClickListener(this);
        btnRightNow.setOnClickListener(this);
        tvSecondPurchase.setOnClickListener(this);
        ivSecondSelect.setOnClickListener(this);
        ivThirdClose.setOnClickListener(this);
    }

    public void buyApplyResult(boolean isSuccess) {
        if (isSuccess) {
            // A false result changes nothing, leaving page 1 open.
            StatisticsUtils.simpleStatisticsAction("P0240007");
            mViewPager.setCurrentItem(2, true);
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == ivFirstClose) {
            // 直接关闭
            dismiss();

        } else if (v == ivSecondClose) {
            mViewPager.setCurrentItem(0, true);

        } else if (v == tvFirstQuickBuy) {
            // 判断是否有数据，有则取当前选中的一条
            if (mApplyListData == null || mApplyListData.size() < 1) {
               // With an empty list the tap is ignored, so no option is chosen and no balance is
               // requested.
               return;
            }

            // The adapter's selected index picks the option; setApplyList and the page 2 close
            // both reset it to 0.
            int selectedPosition = mApplyListAdapter.getSelectedPosition();
            mSelectedCpcPrice = mApplyListData.get(selectedPosition);
            tvSecondApplyTitle.setText(StringUtils.getNotNull(mSelectedCpcPrice.getApplyCount()) + "份报名单");
            tvSecondApplyName.setText(StringUtils.getNotNull(mSelectedCpcPrice.getClickCount()) + "次点击");
            if (mListener != null) {
                // Page 1 opens only after the host answers with setAccountBalance.
                mListener.onGetAccountApplyBalance();
            }

        } else if (v == btnRightNow) {

            // enough is tested before the agreement flag, so a short balance leads away and
            // dismisses even when the agreement is unchecked.
            if (!enough) {
                // 跳转到账户中心
                BaseActivity.launchActivity("/user/center/sign");
                dismiss();
                return;
            }

            if (isSelectedProtocol) {
                // 判空
                if (mListener != null) {
                    // Nothing is bought without a chosen option carrying a non-empty price id.
                    if (mSelectedCpcPrice == null || StringUtils.isEmpty(mSelectedCpcPrice.getPriceId())) {
                        ToastUtils.showShortToast("未选择点击次数");
                        return;
                    }
                    mListener.onClickBuyApply(mSelectedCpcPrice.getPriceId());
                }
            } else {
                // 提示下
                ToastUtils.showShortToast("还未选择同意自助购买协议");
            }
        } else if (v == ivSecondSelect) {
            // 切换协议的选中状态
            if (isSelectedProtocol) {
                // The icon is chosen from the old state and then the flag flips, so a true flag
                // shows the unselected icon and becomes false.
                ivSecondSelect.setImageResource(R.mipmap.radio_no_selected);
            } else {
                ivSecondSelect.setImageResource(R.mipmap.radio_selected);
            }
            isSelectedProtocol = !isSelectedProtocol;

        } else if (v == tvSecondPurchase) {
            Bundle bundle = new Bundle();
            bundle.putString("targetUrl", "http://static.jobs.example/pcbusiness/cpc");
            bundle.putString("title", "自助购买协议");
            // Opens the agreement text in the in-app web view with its address and title.
            BaseActivity.launchActivity("/lib/webview", bundle);

        } else if (v == ivThirdClose) {
            // Resets to page 0 and the first option without animation, so the next showing starts
            // from the list.
            dismiss();
            mViewPager.setCurrentItem(0, false);
            mApplyListAdapter.setSelectedPosition(0);
        }
    }

    public void setAccountBalance(BalanceEntity entity) {
        // A null entity or empty balance is ignored entirely: no text changes, enough keeps its
        // last value and the page stays.
        if (entity != null && !StringUtils.isEmpty(entity.getAccountBalance())) {
            tvSecondApplyBalance.setText(StringUtils.getNotNull(entity.getAccountBalance()));

            try {
                // Both values must be whole numbers. Example: balance "50" and apply count "30"
                // gives enough; balance "20" gives the recharge text. A decimal value, a
                // non-number or no selected price ends in the catch, which shows a message and
                // stays on the list page.
                int money = Integer.valueOf(entity.getAccountBalance());
                int apply = Integer.valueOf(mSelectedCpcPrice.getApplyCount());

                if (money >= apply) {
                    btnRightNow.setText("立即支付");
                    enough = true;
                } else {
                    btnRightNow.setText("余额不足，立即充值");
                    enough = false;
                }
            } catch (Exception e) {
                ToastUtils.showShortToast("获取余额失败");
                return;
            }

            // Reached only after both numbers parse, so page 1 opens with enough just recomputed
            // for the chosen option.
            mViewPager.setCurrentItem(1, true);
        }
    }


    /**
     * Replaces the options, selects the first and returns to page 0; the list must not be null
     * since addAll reads it.
     */
    public void setApplyList(List<CpcPriceEntity.CpcPrice> list) {
        mApplyListData.clear();
        mApplyListData.addAll(list);
        mApplyListAdapter.setSelectedPosition(0);
        mApplyListAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }

    public void setListener(OnBuyApplyClickListener onBuyApplyClickListener) {
        mListener = onBuyApplyClickListener;
    }

    public interface OnBuyApplyClickListener {

        void onClickBuyApply(String priceId);

        void onGetAccountApplyBalance();
    }


}
