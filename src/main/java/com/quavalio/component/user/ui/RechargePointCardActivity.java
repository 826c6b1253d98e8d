/*
 * Shows the point-card balance and the yuan-to-points rate, and lists the fixed recharge amounts
 * as tappable rows. Tapping a row asks PointPayVM to build an order for that amount. onCreate
 * wires the views, the optional rate tip and the view model, then requests the recharge info once.
 * The pay-result observer requests it again after each successful payment, so the balance redraws.
 * render, the contract's view method, draws the balance, the rate and the rows.
 */
package com.quavalio.component.user.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.constant.ValueConstants;
import com.quavalio.component.user.R;
import com.quavalio.component.user.contract.MyPointCardContract;
import com.quavalio.component.user.model.PointRechargeInfoEntity;
import com.quavalio.component.user.presenter.MyPointCardPresenter;
import com.quavalio.component.user.presenter.PointPayVM;
import com.quavalio.component.user.util.ExchangeRateTipHelper;

/**
 * 点卡充值：点卡余额与汇率，选一个额度用青团宝（钱包）充值，到账后余额刷新。
 */
public class RechargePointCardActivity extends AbsBackActivity<MyPointCardContract.Presenter> implements MyPointCardContract.View {

    private TextView mTvBalance;
    private TextView mTvRate;
    private TextView mTvRateTip;
    private LinearLayout mLlConfigs;
    private PointPayVM payViewModel;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyPointCardPresenter(this);
        setContentView(R.layout.user_recharge_point_card_activity);
        setTitle("点卡充值");
        setToolbarNavigationIcon(R.drawable.icon_back_arrow_gray);
        setNavigationOnClickListener(v -> finish());
        mTvBalance = findViewById(R.id.tv_balance);
        mTvRate = findViewById(R.id.tv_rate);
        mTvRateTip = findViewById(R.id.tv_rate_tip);
        mLlConfigs = findViewById(R.id.ll_configs);
        showRateTip();
        // The view model is scoped to this activity. The observer is tied to this activity's
        // lifecycle, so it gets no results once the activity is destroyed.
        payViewModel = new ViewModelProvider(this).get(PointPayVM.class);
        payViewModel.getPayResultLD().observe(this, paid -> {
            // Boolean.TRUE.equals treats null the same as false, so only a true result reloads the
            // info.
            if (Boolean.TRUE.equals(paid)) {
                presenter.getRechargeInfo();
            }
        });
        presenter.getRechargeInfo();
    }

    /** The rate tip, until it is closed on this screen. */
    private void showRateTip() {
        // The helper is keyed by this class's simple name, "RechargePointCardActivity".
        if (ExchangeRateTipHelper.Companion.isExchangeTipsShow(getClass().getSimpleName())) {
            mTvRateTip.setText(ValueConstants.rateTip);
            mTvRateTip.setVisibility(View.VISIBLE);
            mTvRateTip.setOnClickListener(v -> {
                // Tapping the tip sets the shared flag myPointCardActivityOpen to false and hides
                // the tip on this screen.
                ValueConstants.myPointCardActivityOpen = false;
                mTvRateTip.setVisibility(View.GONE);
            });
        } else {
            mTvRateTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void render(PointRechargeInfoEntity info) {
        // A null info keeps whatever the screen showed before.
        if (info == null) {
            return;
        }
        mTvBalance.setText(String.valueOf(info.getMemberAmount()));
        // A rate of 10 gives "1元 = 10点卡".
        mTvRate.setText("1元 = " + info.getRate() + "点卡");
        // Old rows go before the null check, so a missing config list leaves no stale amounts.
        mLlConfigs.removeAllViews();
        if (info.getFixConfigs() == null) {
            return;
        }
        for (final Integer points : info.getFixConfigs()) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText("充值" + points + "点卡");
            // The amount goes to the order as text (100 becomes "100"), together with the fixed
            // value 3.
            row.setOnClickListener(v -> payViewModel.buildOrder(this, String.valueOf(points), 3));
            mLlConfigs.addView(row);
        }
    }
}
