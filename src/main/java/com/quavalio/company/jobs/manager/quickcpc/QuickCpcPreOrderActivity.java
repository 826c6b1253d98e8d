/*
 * Shows a job's summary and a grid of click packages, then computes how many clicks the selected
 * package needs to turn on ranking priority. It submits directly, or offers an exchange or
 * recharge when the click balance falls short. onCreate registers on RxBus, reads the job id,
 * builds the presenter and binds views, and the presenter calls back into showMutiView and
 * showQuickRecruitDialog. The cost openCostClicks and the balance mHaveCLicks are shared by the
 * grid, the open button and the exchange dialog.
 */
package com.quavalio.company.jobs.manager.quickcpc;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.ExchangeDialog;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.adapter.OpenCpcPreAdapter;
import com.quavalio.company.jobs.manager.adapter.QuickCpcPreOrderDivider;
import com.quavalio.company.jobs.manager.model.OpenCpcPreMutiDataEntity;
import com.quavalio.company.jobs.manager.model.QuickCpcPreOrderEntity;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.quickcpc.contract.QuickCpcPreOrderContract;
import com.quavalio.company.jobs.manager.quickcpc.presenter.QuickCpcPreOrderPresenter;
import com.quavalio.company.jobs.ui.QuickRecruitBuyDialogFragment;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.internal.ItemClickSupport;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.functions.Consumer;

/**
 * Subscribes itself to the event bus (Consumer). On ValueServiceOpenSuccessEvent it opens the job
 * detail and closes.
 */
@Route(name = "快速招聘确认订单", path = "/jobs/quickCpc/preOrder")
public class QuickCpcPreOrderActivity extends AbsBackActivity implements QuickCpcPreOrderContract.View, Consumer {
    public long mPartJobId;
    public TextView tvJobTitle;
    public TextView tvJobSalary;
    public TextView tvJobTime;
    public TextView tvJobLocation;
    public TextView tvDeadLine;
    public TextView tvCurrentJobCpcBalance;
    public TextView tvFormsBalance;
    public TextView mTvOpen;
    public TextView tvClicksDiscount;
    public TextView tvNeedClicksNum;
    public TitanRecyclerView mTitan;
    public OpenCpcPreAdapter adapter;

    public QuickRecruitBuyDialogFragment fragment;
    public ExchangeDialog mExchangeDialog;
    public QuickCpcPreOrderContract.Presenter mPresenter;
    public TextView tvTip;
    /**
     * Click balance, captured only when the open button is tapped; the exchange dialog uses it to
     * work out the shortfall.
     */
    public int mHaveCLicks;
    /**
     * Discounted click cost of the selected package, recomputed on each grid tap and on every
     * showMutiView call.
     */
    public int openCostClicks;
    public TextView tvPackageTitle;
    /**
     * Discount in tenths, as in the 折 label: 8 means 80% of the price. It falls back to 10,
     * meaning no discount, when none is sent.
     */
    public Number mViewDiscount;

    @Override
    public void setPresenter(QuickCpcPreOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    public static void launch(long partJobId) {
        ARouter.getInstance()
                .build("/jobs/quickCpc/preOrder")
                .withLong("partJobId", partJobId)
                .navigation();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jobs_activity_quick_cpc_pre_order);
        // Registered with the class name as tag; onDestroy unregisters with the same tag, so the
        // two must stay in step.
        RxBus.getEventBus().register(this, QuickCpcPreOrderActivity.class.getName());

        setTitle("开启排名优先");
        // Requires extras, as launch supplies them; if the partJobId key is missing it reads as 0.
        mPartJobId = getIntent().getExtras().getLong("partJobId");
        // The instance is not kept here. It reaches mPresenter only through setPresenter, which
        // must happen before task() below.
        new QuickCpcPreOrderPresenter(this, mPartJobId);
        initView();
        mPresenter.task();
        StatisticsUtils.simpleStatisticsAction("P0440002");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getEventBus().unregister(this, QuickCpcPreOrderActivity.class.getName());
    }

    /**
     * Request code for the recharge screen opened from the exchange dialog; a RESULT_OK return
     * reopens the exchange flow through the presenter.
     */
    public int RECHARGE_CALL_BACK = 1024;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so an attached purchase fragment still receives the results it started.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK && requestCode == RECHARGE_CALL_BACK) {
            mPresenter.showQuickRecruitDialog();
        }
    }


    private void initView() {
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvJobSalary = findViewById(R.id.tv_job_salary);
        tvJobTime = findViewById(R.id.tv_job_time);
        tvTip = findViewById(R.id.tvTip);
        tvJobLocation = findViewById(R.id.tv_job_location);
        tvDeadLine = findViewById(R.id.tv_job_deadline);
        tvCurrentJobCpcBalance = findViewById(R.id.tv_current_job_cpc_balance);
        mTitan = findViewById(R.id.titan);
        tvFormsBalance = findViewById(R.id.tv_left_balance);
        mTvOpen = findViewById(R.id.tv_open);
        tvPackageTitle = findViewById(R.id.tvPackageTitle);
        tvNeedClicksNum = findViewById(R.id.tv_need_clicks_num);
        tvClicksDiscount = findViewById(R.id.tv_clicks_discount);

        initAdapter();
    }

    private void initAdapter() {
        adapter = new OpenCpcPreAdapter();
        QuickCpcPreOrderDivider decoraion = new QuickCpcPreOrderDivider();
        mTitan.addItemDecoration(decoraion);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mTitan.setLayoutManager(mLayoutManager);
        mTitan.setAdapter(adapter);

    }


    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Deprecated
    @Override
    public void showView(QuickCpcPreOrderEntity data) {
        // If any part is missing, the screen closes with an error toast instead of rendering
        // partly.
        if (data == null || data.buyJobDetailEntity == null || data.quickcpcPreOrderResponse == null) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        tvJobTitle.setText(data.buyJobDetailEntity.title);
        tvJobSalary.setText(data.buyJobDetailEntity.salary);
        tvJobTime.setText(data.buyJobDetailEntity.jobTime);
        tvJobLocation.setText(data.buyJobDetailEntity.jobAddress);
        tvDeadLine.setText(data.buyJobDetailEntity.deadline);
        tvTip.setText(data.quickcpcPreOrderResponse.tip);

        // The per-job remaining-clicks line appears only for a positive count.
        if (data.quickcpcPreOrderResponse.partJobResidueClick > 0) {
            tvCurrentJobCpcBalance.setVisibility(View.VISIBLE);
            tvCurrentJobCpcBalance.setText(getString(R.string.jobs_jobs_cpc_remain_tip, data.quickcpcPreOrderResponse.partJobResidueClick));
        } else {
            tvCurrentJobCpcBalance.setVisibility(View.GONE);
        }
        // Highlights the remaining-apply count inside the formatted sentence.
        SpannableString tip = StringUtils.changeKeywordColor(QuickCpcPreOrderActivity.this, getString(R.string.jobs_quick_recruit_apply_remain, data.quickcpcPreOrderResponse.residueApply), String.valueOf(data.quickcpcPreOrderResponse.residueApply));
        tvFormsBalance.setText(tip);
    }

    /**
     * Tests for a missing fraction by taking the value modulo its integer part, parsed from its
     * string form. 8.0 gives "8.0", and 8.0 % 8 is 0, so true; 8.5 % 8 is 0.5, so false. Used to
     * print the discount as 8折 rather than 8.0折.
     */
    private boolean checkIsInt(double value) {

        String valueAsString = String.valueOf(value);
        // 获取小数点的位置（即整数部分的位数）
        int decimalLength = valueAsString.indexOf(".");

        // 使用模运算判断是否为整数
        return value % Integer.parseInt(String.valueOf(valueAsString).substring(0, decimalLength)) == 0;
    }

    @Override
    public void showMutiView(OpenCpcPreMutiDataEntity data) {
        // Same guard as showView: both the job detail and the open info are required.
        if (data == null || data.getCpcOpenInfoEntity() == null || data.getBuyJobDetailEntity() == null) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        tvJobTitle.setText(data.getBuyJobDetailEntity().title);
        tvJobSalary.setText(data.getBuyJobDetailEntity().salary);
        tvJobTime.setText(data.getBuyJobDetailEntity().jobTime);
        tvJobLocation.setText(data.getBuyJobDetailEntity().jobAddress);
        tvDeadLine.setText(data.getBuyJobDetailEntity().deadline);
        tvPackageTitle.setText(data.getCpcOpenInfoEntity().getViewTip());
        if (!TextUtils.isEmpty(data.getCpcOpenInfoEntity().getViewDiscountTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(data.getCpcOpenInfoEntity().getViewDiscountTip());
        } else {
            tvTip.setVisibility(View.GONE);
        }
        //有扣点情况时，增加优惠折标签
        mViewDiscount = data.getCpcOpenInfoEntity().getViewDiscount();
        // Every cost calculation below and in the listeners multiplies by mViewDiscount, so the
        // default must be set before any of them.
        if (mViewDiscount != null) {
            tvClicksDiscount.setVisibility(View.VISIBLE);
            Number viewDiscount = data.getCpcOpenInfoEntity().getViewDiscount();
            if (checkIsInt(viewDiscount.doubleValue())) {
                tvClicksDiscount.setText(viewDiscount.intValue() + "折优惠");
            } else {
                tvClicksDiscount.setText(viewDiscount.doubleValue() + "折优惠");
            }
        } else {
            tvClicksDiscount.setVisibility(View.GONE);
            mViewDiscount = 10;
        }
        // The listeners capture this call's data, so each later showMutiView call replaces them
        // with ones bound to the new balance.
        mTitan.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Cost is package value × discount × 0.1, truncated: a 100-click package at
                // discount 8 gives 100 × 8 × 0.1 = 80, and at the default 10 it stays 100.
                openCostClicks = (int) (adapter.getItem(adapter.getSelectedPosition()) * mViewDiscount.floatValue() * 0.1);
                tvNeedClicksNum.setText(openCostClicks + "次");
                // The label only reflects whether the balance covers the cost; the tap handler
                // checks this again itself.
                if (openCostClicks > data.getCpcOpenInfoEntity().getClickCount()) {
                    mTvOpen.setText("兑换开启");
                } else {
                    mTvOpen.setText("立即开启");
                }

            }
        });
        mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Stored so the exchange dialog can compute the shortfall openCostClicks -
                // mHaveCLicks.
                mHaveCLicks = data.getCpcOpenInfoEntity().getClickCount();
                // A short balance goes to the exchange flow; otherwise the discounted cost is
                // submitted directly.
                if (openCostClicks > mHaveCLicks) {
                    mPresenter.showQuickRecruitDialog();
                    StatisticsUtils.simpleStatisticsAction("P0440005");
                } else {
                    StatisticsUtils.simpleStatisticsAction("C0440003");

                    mPresenter.submit(openCostClicks);
                }
            }
        });
        adapter.setViewUnit(data.getCpcOpenInfoEntity().getViewUnit());
        adapter.setData(data.getCpcOpenInfoEntity().getViewPersons());
        // Preselects the second entry (index 1), so the list needs at least two packages, and
        // computes its cost the same way the tap handler does.
        adapter.setSelectedPosition(1);
        openCostClicks = (int) (adapter.getItem(adapter.getSelectedPosition()) * mViewDiscount.floatValue() * 0.1);
        tvNeedClicksNum.setText(openCostClicks + "次");
        if (openCostClicks > data.getCpcOpenInfoEntity().getClickCount()) {
            mTvOpen.setText("兑换开启");
            StatisticsUtils.simpleStatisticsAction("P0440004");
        } else {
            StatisticsUtils.simpleStatisticsAction("P0440003");
            mTvOpen.setText("立即开启");
        }
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any other event type posted on the bus is ignored.
        if (o instanceof ValueServiceOpenSuccessEvent) {
            ARouter.getInstance()
                    .build("/jobs/detail")
                    .withLong("partJobId", mPartJobId)
                    .navigation();
            // Finishing after the navigation leaves the job detail on top instead of this
            // pre-order screen.
            this.finish();
        }
    }

    @Override
    public void showQuickRecruitDialog(RExchangeInfoEntity exchangeEntity) {

        // The dialog is built once and reused. Later calls only refresh the rate, the total apply
        // count and the shortfall, and show the dialog again if it is hidden.
        if (mExchangeDialog == null) {
            mExchangeDialog = new ExchangeDialog(this, exchangeEntity.getExchangeRate(), String.valueOf(exchangeEntity.getTotalApply()), ExchangeDialog.dialogTyp.buy);
            // Passes the shortfall as text: a cost of 80 with 50 held gives 30.
            mExchangeDialog.setOpenExchangeText(String.valueOf(openCostClicks - mHaveCLicks));
            mExchangeDialog.setTitle("兑换开启");
            mExchangeDialog.setConfirmListener(new ExchangeDialog.multiClickListener() {
                @Override
                public void isRich() {
                    StatisticsUtils.simpleStatisticsAction("C0440005");
                    // Rejects an exchange smaller than the shortfall: with a shortfall of 30,
                    // entering 20 shows a toast and keeps the dialog open. Entering 30 or more
                    // exchanges, opens with the full cost, then dismisses.
                    if (Integer.valueOf(mExchangeDialog.getExchangeClicks()) < openCostClicks - mHaveCLicks) {
                        ToastUtils.showLongToast("兑换点击数不能少于还需点击数哦");
                        return;
                    } else {
                        mPresenter.exchangeAndOpen(String.valueOf(openCostClicks));
                    }
                    mExchangeDialog.dismiss();
                }

                @Override
                public void isPool() {
                    // Same minimum check before sending the user to recharge. The dialog stays
                    // open, and RECHARGE_CALL_BACK brings the result back to onActivityResult.
                    if (Integer.valueOf(mExchangeDialog.getExchangeClicks()) < openCostClicks - mHaveCLicks) {
                        ToastUtils.showLongToast("兑换点击数不能少于还需点击数哦");
                        return;
                    }
                    ARouter.getInstance().build("/user/center/sign").navigation(QuickCpcPreOrderActivity.this, RECHARGE_CALL_BACK);
                }
            });
            mExchangeDialog.show();
            // Window attributes are changed after show() and only when the dialog is first
            // created: bottom gravity, full screen width, and 16dp padding on the sides and
            // bottom.
            Window window = mExchangeDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ScreenUtils.getScreenWidth(this);
            int padding = ScreenUtils.dp2px(this, 16.0F);
            window.getDecorView().setPadding(padding, 0, padding, padding);
            window.setAttributes(attributes);
        } else {
            mExchangeDialog.setRateAndHasCoins(exchangeEntity.getExchangeRate(), String.valueOf(exchangeEntity.getTotalApply()));
            mExchangeDialog.setOpenExchangeText(String.valueOf(openCostClicks - mHaveCLicks));
            if (!mExchangeDialog.isShowing()) {
                mExchangeDialog.show();
            }
        }

    }
}
