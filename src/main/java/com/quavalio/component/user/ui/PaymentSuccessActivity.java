/*
 * Shows the result screen after a membership payment and lets the user check on the order.
 * onCreate creates the presenter, reads the release flag and card name from the launching Intent,
 * binds the views, then fills them. With the flag true it shows success details and the button
 * asks the presenter for the payment status of the stored order number. Otherwise it shows the
 * busy state, whose button closes the screen. The status code comes back through showPaymentInfo,
 * while showProgress and hideProgress toggle the loading text.
 */
package com.quavalio.component.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.contract.PaymentSuccessContract;
import com.quavalio.component.user.entity.BuyComboEntity;
import com.quavalio.component.user.presenter.PaymentSuccessPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/user/member/center/paymentSuccess", name = "会员支付成功")
public class PaymentSuccessActivity extends AbsBackActivity<PaymentSuccessContract.Presenter> implements PaymentSuccessContract.View {

    public ImageView mIvPayStatus;
    public TextView  mTvPayStatusDesc;
    public TextView  mTvPayMoney;
    public TextView  mTvPayComboType;
    public TextView  mTvPayTime;
    public TextView  mTvPayQuery;
    public TextView  mTvPayProcessing;
    public LinearLayout mLlContent;
    public TextView  mTvLoading;
    public BuyComboEntity mComboEntity;
    public String     orderNo;
    //订单是否释放成功
    public boolean      releaseSuccess = true;
    public Toolbar  toolbar;
    public String   buyCardName;

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * setDate2Ui reads every field set here.
     */
    private void bindViewId() {
        mIvPayStatus = findViewById(R.id.iv_pay_status);
        mTvPayStatusDesc = findViewById(R.id.tv_pay_status_desc);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvPayComboType = findViewById(R.id.tv_pay_combo_type);
        mTvPayTime = findViewById(R.id.tv_pay_time);
        mTvPayQuery = findViewById(R.id.tv_query);
        mTvPayProcessing = findViewById(R.id.tv_pay_processing);
        mLlContent = findViewById(R.id.ll_content);
        mTvLoading = findViewById(R.id.tv_loading);
    }

    /**
     * The toolbar is made INVISIBLE, keeping its space, and only appears when showPaymentInfo
     * receives status 2, showing the title set here.
     */
    private void initToolBar() {
        setTitle("订单处理中");
        setToolbarNavigationIcon(R.drawable.icon_back_arrow_gray);
        setToolbarDividerVisible(false);
        TextView titleView = findViewById(R.id.toolbarTitle);
        titleView.setTextColor(Color.parseColor("#101D37"));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Chooses between the success and busy layouts from releaseSuccess, which onCreate must have
     * read first.
     */
    private void setDate2Ui() {
        if (releaseSuccess) {
            mTvPayProcessing.setVisibility(View.GONE);
            mTvPayStatusDesc.setText("支付成功");
            mTvPayQuery.setText("完成");
            mLlContent.setVisibility(View.VISIBLE);
            // Order details and the order number are read only in the success branch. If
            // "orderInfo" is absent, amount, product and time keep their layout defaults.
            mComboEntity = (BuyComboEntity) getIntent().getSerializableExtra("orderInfo");
            orderNo = getIntent().getStringExtra("orderNo");
            if (mComboEntity != null) {
                mTvPayMoney.setText("¥" + mComboEntity.getProductPrice());
                // A non-empty card name from the "orderCardName" extra takes precedence over the
                // product name.
                mTvPayComboType.setText(TextUtils.isEmpty(buyCardName) ? mComboEntity.getProductName() : buyCardName);
                String orderTime = getIntent().getStringExtra("orderTime");
                if (!TextUtils.isEmpty(orderTime)) {
                    mTvPayTime.setText(orderTime);
                }
            }
            mTvPayQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // The query sends the order number kept above; the presenter assigned in
                    // onCreate handles the request.
                    if (presenter != null) {
                        presenter.getPaymentInfo(orderNo);
                    }
                }
            });
        } else {
            setFailureState();
        }
    }

    /**
     * Replaces the button's click listener, so after this the button only closes the screen. It is
     * shared by the release-failure path and by status 3 or 0.
     */
    private void setFailureState() {
        mTvPayStatusDesc.setText("网络繁忙");
        mTvPayProcessing.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        mTvPayQuery.setText("返回首页");
        mTvPayQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });
    }

    @Override
    public void hideProgress() {
        mTvLoading.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view work, so the query listener can rely on it.
        presenter = new PaymentSuccessPresenter(this);
        setContentView(R.layout.user_payment_success_activity);
        initToolBar();
        // The extra key is read as spelled; a missing extra defaults to true and shows the success
        // layout.
        releaseSuccess = getIntent().getBooleanExtra("orederReleaseSuccess", true);
        buyCardName = getIntent().getStringExtra("orderCardName");
        bindViewId();
        setDate2Ui();
    }


    /**
     * Status 2 switches to the waiting layout, and 3 or 0 to the busy state. Any other value, for
     * example 1, closes the screen at once.
     */
    @Override
    public void showPaymentInfo(int status) {
        if (status == 2) {
            //支付成功处理中
            toolbar.setVisibility(View.VISIBLE);
            mIvPayStatus.setImageResource(R.drawable.icon_payment_waiting);
            mTvPayStatusDesc.setVisibility(View.GONE);
            mTvPayProcessing.setVisibility(View.VISIBLE);
            mTvPayProcessing.setText("支付已成功，正在排队处理\n请耐心等待");
            // Hiding the button stops further status queries from this screen.
            mTvPayQuery.setVisibility(View.GONE);
        } else if (status == 3 || status == 0) {
            setFailureState();
        } else {
            finish();
        }
    }

    @Override
    public void showProgress() {
        mTvLoading.setVisibility(View.VISIBLE);
    }

}
