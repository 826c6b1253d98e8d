/*
 * Shows a wallet screen with the balance, an optional frozen-bond row and two transaction lists in
 * a ViewPager. initData asks the presenter for wallet details, which getWalletDetailSuccess
 * renders and caches, then rebuilds the pager and resets the tabs to the first page. Two tab
 * pairs, one inline and one in a floating card that appears once the app bar has collapsed, drive
 * the same pager and are recoloured together in onPageSelected. Recharging reads the cached
 * password flag, and the isRechage flag lets a later SetPayPwdSuccessEvent resume an interrupted
 * recharge. Requesting the bond refund goes through the presenter, and applySuccess shows the
 * popup.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.event.RefreshQTPayEvent;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.quavalio.component.user.fragment.CompanyHomeBaseFragment;
import com.quavalio.component.user.fragment.QtpayTransactionFragment;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.model.UserCheckBoundEntity;
import com.quavalio.component.user.popup.ReturnVerifyMoneyPopupwindow;
import com.quavalio.component.user.presenter.QTPayPresenter;
import com.quavalio.component.user.util.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path must match the string that launch() passes.
 */
@Route(name = "星付宝", path = "/user/center/qtpay")
public class UserQTPayActivity extends BaseActivity<QTPayPresenter> implements ViewPager.OnPageChangeListener {

    /**
     * Index 0 holds newInstance(1) and index 1 holds newInstance(0), and the adapter reads this
     * list live. initData clears and refills it each time it runs.
     */
    public final List<CompanyHomeBaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Holds the latest wallet detail, which is null if the last result was null.
     */
    public QtpayWalletEntity mWalletEntity;
    public TextView tv_qtpay_balance;
    public TextView tv_frozen_money;
    public TextView tv_qtpay_spend;
    public TextView tv_qtpay_charge;
    public TextView tvSummary;
    public TextView tvComments;
    public View vSummaryIndicator;
    public View vCommentsIndicator;
    public View vInnerSummaryIndicator;
    public View vInnerCommentsIndicator;
    public LinearLayout layScroll;
    /**
     * A floating copy of the tab strip, shown or hidden by the app bar offset listener in
     * initView.
     */
    public CardView layFloat;
    public ViewPager vpScroll;
    public TextView tv_buy;
    public View layReturn;
    public TextView tvReturn;
    public View layRoot;
    /**
     * Created on the first call to applySuccess and reused after that.
     */
    public ReturnVerifyMoneyPopupwindow mReturnVerifyMoneyPopupwindow;
    public AppBarLayout appBarLayout;
    /**
     * 是否重新充值
     */
    public boolean isRechage;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/qtpay");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_qtpay;
    }

    /**
     * 获取钱包详情
     */
    private void getWalletDetail() {
        showloading("数据读取中…");
        getmPresenter().getWalletDetail();
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable mDisposables) {
        super.onRegisterDisposable(mDisposables);
        // A password-set event only continues a recharge when recharge() set isRechage beforehand.
        // The more-menu clears the flag, so setting a password from there does not open
        // ChargeActivity.
        mDisposables.add(RxBus.getInstance().toObservable(this, SetPayPwdSuccessEvent.class).subscribe(new Consumer<SetPayPwdSuccessEvent>() {
            @Override
            public void accept(SetPayPwdSuccessEvent setPayPwdSuccessEvent) throws Exception {
                if (isRechage) {
                    recharge();
                }
            }
        }));
        // Re-running initData(null) requests the wallet again, rebuilds the fragment list and
        // adapter, and moves the tabs back to page 0.
        mDisposables.add(RxBus.getInstance().toObservable(this, RefreshQTPayEvent.class).subscribe(new Consumer<RefreshQTPayEvent>() {
            @Override
            public void accept(RefreshQTPayEvent refreshQTPayEvent) throws Exception {
                initData(null);
            }
        }));
    }

    /**
     * On a null result this shows a toast and returns, leaving the views as they were. Otherwise
     * the flag and balance are cached first, because recharge() and the more-menu read the flag
     * from the cache rather than from this entity.
     */
    public void getWalletDetailSuccess(QtpayWalletEntity walletDetail) {
        mWalletEntity = walletDetail;
        if (this.mWalletEntity == null) {
            getViewDelegate().showShortToast("获取数据失败");
            return;
        }

        UserCacheUtils.getInstance(mContext).setPwdIsSetting(mWalletEntity.getPasswordSetted());
        UserCacheUtils.getInstance(mContext).setQtPayBalance(mWalletEntity.getBalance());
        tv_qtpay_balance.setText(mWalletEntity.getBalance());
        // The bond row is only touched when companyBondShowed is 1. Status 2 hides it, and
        // statuses 0, 1 and 3 show the frozen amount. For example, shown=1 with status 3 makes
        // layReturn visible.
        if (mWalletEntity.getCompanyBondShowed() == 1) {
            int companyBondStatus = walletDetail.getCompanyBondStatus();
            switch (companyBondStatus) {
                case 2:
                    layReturn.setVisibility(View.GONE);
                    break;
                case 0:
                case 1:
                case 3:
                    tv_frozen_money.setText(mWalletEntity.getFrozenMoney());
                    layReturn.setVisibility(View.VISIBLE);
                    break;
                // For an unlisted status, or when shown is not 1, layReturn keeps whatever
                // visibility it already had.
                default:
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWalletDetail();

        FragmentPagerAdapter mFragmentPagerAdapter = new QtpayFragmentPagerAdapter(getSupportFragmentManager());
        // Without this clear, each refresh would append two more fragments to the list.
        mFragmentList.clear();
        // Page order is fixed here: the spend and summary tabs select page 0 and the charge and
        // comments tabs select page 1.
        mFragmentList.add(QtpayTransactionFragment.newInstance(1));
        mFragmentList.add(QtpayTransactionFragment.newInstance(0));
        vpScroll.setAdapter(mFragmentPagerAdapter);

        vpScroll.addOnPageChangeListener(this);
        // Adding a listener does not fire it for the page already shown, so this call syncs the
        // tab colours and indicators with page 0 by hand.
        onPageSelected(0);
        StatisticsUtils.simpleStatisticsAction("P0050003");
    }

    @Override
    public void initView(View contentView) {
        setTitle("我的钱包");
        // The more-menu clears isRechage, then branches on the cached flag being exactly "true".
        // If it is, the reset/forget dialog opens; otherwise the set-password popup opens.
        setRightImg(R.mipmap.user_nav_icon_more_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                isRechage = false;
                if ("true".equals(UserCacheUtils.getInstance(mContext).getPwdIsSetting())) {
                    DialogUtils.resetAndForgetPwdDialog(UserQTPayActivity.this, getContentView());
                } else {
                    DialogUtils.showPayPwdPopWindow(UserQTPayActivity.this, getContentView());
                }
            }
        });
        tv_qtpay_balance = (TextView) findViewById(R.id.tv_qtpay_balance);
        tv_frozen_money = findViewById(R.id.tv_frozen_money);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_qtpay_spend = (TextView) findViewById(R.id.tv_qtpay_spend);
        tv_qtpay_charge = (TextView) findViewById(R.id.tv_qtpay_charge);
        layScroll = (LinearLayout) findViewById(R.id.lay_qtpay_scroll);
        layFloat = (CardView) findViewById(R.id.lay_qtpay_float);
        layRoot = findViewById(R.id.layRoot);
        layReturn = findViewById(R.id.layReturn);
        tvReturn = findViewById(R.id.tvReturn);
        tvSummary = (TextView) findViewById(R.id.tv_company_summary);
        tvComments = (TextView) findViewById(R.id.tv_company_comments);
        vSummaryIndicator = (View) findViewById(R.id.v_company_summary_indicator);
        vCommentsIndicator = (View) findViewById(R.id.v_company_comments_indicator);
        vInnerSummaryIndicator = (View) findViewById(R.id.v_inner_summary_indicator);
        vInnerCommentsIndicator = (View) findViewById(R.id.v_inner_comments_indicator);
        // onPageSelected(0) later replaces this colour with font_101d37.
        tvSummary.setTextColor(getResources().getColor(R.color.greenStandard));
        vpScroll = (ViewPager) findViewById(R.id.vp_scroll);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset becomes more negative as the bar collapses, hence abs. With an
                // app bar height of 600 and an inline strip height of 120, the floating card
                // appears once |offset| reaches 480, when only the strip's height remains on
                // screen.
                if (appBarLayout.getHeight() - layScroll.getHeight() <= Math.abs(verticalOffset)) {
                    layFloat.setVisibility(View.VISIBLE);
                } else {
                    layFloat.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Every registered view is handled by the single onClick below, which dispatches by view
        // id.
        tv_qtpay_spend.setOnClickListener(this);
        tv_qtpay_charge.setOnClickListener(this);
        tvSummary.setOnClickListener(this);
        tvComments.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_frozen_money.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both tab pairs map onto the same two pages, so a tap on either pair changes the pager,
        // and onPageSelected then recolours both pairs.
        ClickTracker.onClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tvReturn) {
            // A loading indicator is shown before the refund request; applySuccess takes the
            // returned entity.
            showloading();
            getmPresenter().applyBoundRefund();
        } else if (id == R.id.tv_qtpay_spend) {
            vpScroll.setCurrentItem(0);
        } else if (id == R.id.tv_qtpay_charge) {
            vpScroll.setCurrentItem(1);
        } else if (id == R.id.tv_company_summary) {
            vpScroll.setCurrentItem(0);
        } else if (id == R.id.tv_company_comments) {
            vpScroll.setCurrentItem(1);
        } else if (id == R.id.tv_buy) {
            recharge();
        }
    }

    /**
     * 充值，未设置支付密码时先提示设置
     */
    private void recharge() {
        // Any cached value other than "true", including null, counts as no password. In that case
        // isRechage stays true until the password-set event calls recharge() again, which then
        // re-checks the cache.
        if ("true".equals(UserCacheUtils.getInstance(mContext).getPwdIsSetting())) {
            isRechage = false;
            ChargeActivity.launch();
        } else {
            isRechage = true;
            DialogUtils.rechageSetPasswordDialog(this);
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public QTPayPresenter createPresenter() {
        return new QTPayPresenter();
    }


    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights spend/summary and any other position highlights charge/comments.
        // INVISIBLE rather than GONE keeps the indicators' space, so the layout does not shift
        // between pages.
        if (position == 0) {
            tv_qtpay_spend.setTextColor(getResources().getColor(R.color.font_101d37));
            tv_qtpay_charge.setTextColor(getResources().getColor(R.color.font_647180));
            tvSummary.setTextColor(getResources().getColor(R.color.font_101d37));
            tvComments.setTextColor(getResources().getColor(R.color.font_647180));
            vSummaryIndicator.setVisibility(View.VISIBLE);
            vInnerSummaryIndicator.setVisibility(View.VISIBLE);
            vCommentsIndicator.setVisibility(View.INVISIBLE);
            vInnerCommentsIndicator.setVisibility(View.INVISIBLE);
        } else {
            tv_qtpay_spend.setTextColor(getResources().getColor(R.color.font_647180));
            tv_qtpay_charge.setTextColor(getResources().getColor(R.color.font_101d37));
            tvSummary.setTextColor(getResources().getColor(R.color.font_647180));
            tvComments.setTextColor(getResources().getColor(R.color.font_101d37));
            vSummaryIndicator.setVisibility(View.INVISIBLE);
            vInnerSummaryIndicator.setVisibility(View.INVISIBLE);
            vCommentsIndicator.setVisibility(View.VISIBLE);
            vInnerCommentsIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null entity shows nothing. facialRecognition picks mode 1 (true) or 2 (false) for the same
     * reused popup, which is then shown at the top of layRoot.
     */
    public void applySuccess(UserCheckBoundEntity entity) {
        if (entity == null) return;
        if (entity.facialRecognition) {
            if (mReturnVerifyMoneyPopupwindow == null) {
                mReturnVerifyMoneyPopupwindow = new ReturnVerifyMoneyPopupwindow(this);
            }
            mReturnVerifyMoneyPopupwindow.setTipInfo(StringUtils.getNotNull(entity.companyBondTitle), StringUtils.getNotNull(entity.getCompanyBondMsg()), 1);
        } else {
            if (mReturnVerifyMoneyPopupwindow == null) {
                mReturnVerifyMoneyPopupwindow = new ReturnVerifyMoneyPopupwindow(this);
            }
            mReturnVerifyMoneyPopupwindow.setTipInfo(StringUtils.getNotNull(entity.companyBondTitle), StringUtils.getNotNull(entity.getCompanyBondMsg()), 2);
        }
        mReturnVerifyMoneyPopupwindow.showAtLocation(layRoot, Gravity.TOP, 0, 0);
    }

    /**
     * An inner class, so getCount and getItem see the rebuilt mFragmentList after each initData.
     */
    public class QtpayFragmentPagerAdapter extends FragmentPagerAdapter {

        public QtpayFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list returns null instead of throwing.
            if (getCount() > position) {
                return mFragmentList.get(position);
            }
            return null;
        }

    }
}
