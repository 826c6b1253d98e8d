/*
 * Runs the screen for buying apply-form packs. It shows a two-column grid with a header for the
 * remaining balance and a list of combo products, both loaded by the presenter, and it drives the
 * purchase. A buy tap asks the presenter to create an order, and the presenter hands the resulting
 * ComboOrderBean to showComfirmPopwindow. That method fills a bottom confirm sheet and stores the
 * bean in mOrderBean. The pay button then branches on payWay: Alipay runs a task with the order
 * params, while the wallet path collects a password and calls payVipByQtb. Either success
 * refreshes the data and posts RxBus events, and sub-accounts only get a dialog that closes the
 * screen.
 */
package com.quavalio.component.user.applyform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.AbsOldActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ComboOrderBean;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.event.BuyApplyOrderSuccess;
import com.quavalio.company.lib.event.GetAuthStatusSuccess;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.event.RefreshExpandCountDialogEvent;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.company.lib.widget.dialog.BottomShowDialog;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.pay.AliPayTask;
import com.quavalio.company.pay.callback.PayKeyBoardClickListener;
import com.quavalio.company.pay.callback.PayWayLisenter;
import com.quavalio.company.pay.component.PayKeyBoardDialog;
import com.quavalio.company.pay.component.PayWayDialogBuilder;
import com.quavalio.component.user.ForgetPayPwActivity;
import com.quavalio.component.user.PaySettingBalancePwdActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.applyform.adapter.ApplyFormsComboAdapter;
import com.quavalio.component.user.applyform.contract.BuyApplyFromsContract;
import com.quavalio.component.user.applyform.presenter.BuyApplyFormsPresenter;
import com.quavalio.component.user.entity.TipsEntity;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.quavalio.component.user.model.ComboBuyEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.jyn.marqueetextview.MarqueeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import com.quavalio.company.lib.utils.RxBus;
import tracking.click.ClickTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买套餐报名单主界面
 *
 */
@Route(path = "/user/center/sign", name = "报名单新")
public class BuyApplyFormsActivity extends AbsOldActivity implements BuyApplyFromsContract.View {

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * Holds both the header data and the combo list; positions whose view type is 2 take a single
     * grid column, all others span the full row.
     */
    public ApplyFormsComboAdapter mComboAdapter;

    public AutoSwipeRefreshLayout mSwipe;
    public LoadMoreRecyclerView mRv;

    /**
     * Reset to 1 on pull-to-refresh and incremented on load-more; load-more is switched off in
     * initView, so only the reset path runs there.
     */
    public int pageNum = 1;
    public GridLayoutManager mManager;
    public BuyApplyFromsContract.Presenter mPresenter;
    public AlertDialog2 resultDialog;
    /**
     * Set from the order bean both when the confirm sheet is built and when the pay-way dialog
     * opens; both payment result handlers read it to pick the statistics event, and the wallet
     * payment passes it to the presenter.
     */
    public boolean isDiscount = false;//是否是折扣优惠
    public NumberPWAdapter adapter;
    /**
     * Inflated once and reused; every later confirm sheet rebinds texts and replaces the click
     * listeners on this same view.
     */
    public View confirmDialogView;
    public LinearLayout llMarquee;
    public MarqueeView mvTips;

    public PopupWindow payPopupWindow;
    public List<ImageView> images = new ArrayList<>();
    public TextView tvPayWay;
    public BottomShowDialog bottomShowDialog;
    /**
     * The order currently shown in the confirm sheet; aliPay reads its params and the wallet
     * password callback reads its trade order id.
     */
    public ComboOrderBean mOrderBean;
    public PayKeyBoardDialog mPayKeyBoardDialog;
    /**
     * Stays null until updateGetWallet delivers a non-null wallet; qingPay needs it to know
     * whether a pay password exists.
     */
    public QtpayWalletEntity mWalletDetail;


    /**
     * A null bean yields an empty View, so the sheet still gets a child; otherwise the bean and
     * its discount flag are cached before any view is bound, because the pay handlers read those
     * fields later.
     */
    private View getConfirmDialogView(ComboOrderBean bean) {
        View v;
        if (bean == null) {
            v = new View(BuyApplyFormsActivity.this);
        } else {
            mOrderBean = bean;
            isDiscount = bean.isDiscount();
            if (confirmDialogView == null) {
                // Inflated with a null parent because the view is later handed to
                // BottomShowDialog.addSubView rather than attached here.
                confirmDialogView = LayoutInflater.from(BuyApplyFormsActivity.this).inflate(R.layout.user_view_dialog_confirm_order, null);
            }
            TextView tvTitle = (TextView) confirmDialogView.findViewById(R.id.tvTitle);
            tvTitle.setText("购买报名单");
            TextView tvCancel = (TextView) confirmDialogView.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // bottomShowDialog is created in showComfirmPopwindow before this view is
                    // added to it, so it exists by the time the cancel button can be tapped.
                    if (bottomShowDialog.isShowing()) {
                        bottomShowDialog.dismiss();
                    }
                }
            });
            TextView tvPrize = (TextView) confirmDialogView.findViewById(R.id.tvCardSpecialMoney);
            // The product price gets a "¥" prefix, and that sign is passed as the keyword with
            // size 24, so only the currency sign gets the separate size.
            tvPrize.setText(StringUtils.changeKeywordSize("¥" + bean.getProductPrice(), "¥", 24));
            TextView tvRechargeTips = confirmDialogView.findViewById(R.id.tvRechargeTips);
            // An empty combo description hides the tips line completely (GONE), so it takes no
            // space in the sheet.
            if (!TextUtils.isEmpty(bean.getBuyCombos())) {
                tvRechargeTips.setText(bean.getBuyCombos());
                tvRechargeTips.setVisibility(View.VISIBLE);
            } else {
                tvRechargeTips.setVisibility(View.GONE);
            }
            TextView tvOrderName = (TextView) confirmDialogView.findViewById(R.id.tvOrderName);
            // Order title fallback chain: a settlement number such as "10" becomes "10份报名单";
            // without it the product name is used; with neither a loading placeholder is shown.
            if (!TextUtils.isEmpty(bean.getSettlementNumber())) {
                tvOrderName.setText(bean.getSettlementNumber() + "份报名单");
            } else if (!TextUtils.isEmpty(bean.getProductName())) {
                tvOrderName.setText(bean.getProductName());
            } else {
                tvOrderName.setText("数据加载中…");
            }

            tvPayWay = (TextView) confirmDialogView.findViewById(R.id.tvPayWay);
            // Re-applies the current payWay to the freshly looked-up label, so a selection made
            // for an earlier order still shows correctly.
            updatePayWay(payWay);
            tvPayWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Opens the pay-way chooser; whatever the user picks comes back through
                    // updatePayWay and changes both payWay and this label.
                    showPayPopwindow(bean);
                }
            });

            TextView tvIntroduction = (TextView) confirmDialogView.findViewById(R.id.tvIntroduction);
            // The introduction line depends on a global flag; cached tips take precedence over the
            // built-in text, and INVISIBLE keeps its layout space when hidden.
            if (QUtils.mShowBuyMemebersCard) {
                tvIntroduction.setVisibility(View.VISIBLE);
                String tips = UserCacheUtils.getInstance(this).getApplyformsBuyTips();
                if (TextUtils.isEmpty(tips)) {
                    tips = "报名单适用于发布以下职位：产品体验、优惠券代理、产品代理、主播、文案编辑、信息标注、线上推广、信息标注、线上其他等线上职位按报名量付费。";
                }
                tvIntroduction.setText(tips);
            } else {
                tvIntroduction.setVisibility(View.INVISIBLE);
            }

            TextView tvPay = (TextView) confirmDialogView.findViewById(R.id.tvPay);
            CheckBox cb_agreement = confirmDialogView.findViewById(R.id.cb_agreement);
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Payment is blocked until the agreement box is ticked; the sheet stays open
                    // in that case.
                    if (!cb_agreement.isChecked()) {
                        ToastUtil.toastShortMessage("请同意服务条款");
                        return;
                    }
                    if (bottomShowDialog.isShowing()) {
                        bottomShowDialog.dismiss();
                    }
                    // payWay 1 goes to Alipay and 2 to the wallet; any other value only dismisses
                    // the sheet.
                    if (payWay == 1) {
                        aliPay();
                    } else if (payWay == 2) {
                        qingPay();
                    }
                }
            });

            TextView tvBuyAgreement = confirmDialogView.findViewById(R.id.tvBuyAgreement);
            // Prefix plus linked agreement title: the prefix is 7 characters and the title 8, so
            // the spans below cover indices 7 to 15, exactly the bracketed title.
            SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意" + "《自助购买协议》");
            ClickableSpan login = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ClickTracker.onClick(widget);
                    Bundle bundle = new Bundle();
                    bundle.putString("targetUrl", "http://static.company.example/pcbusiness/selfPurchase");
                    bundle.putString("title", "《自助购买协议》");
                    // Opens the shared web-view route with the agreement page URL and title passed
                    // in the bundle.
                    BaseActivity.launchActivity("/lib/webview", bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Drops the default link underline; the colour comes from the
                    // ForegroundColorSpan set over the same range.
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(login, 7, ("我已阅读并同意" + "《自助购买协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.quavalio.company.pay.R.color.greenStandard)), 7, ("我已阅读并同意" + "《自助购买协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBuyAgreement.setText(builder);
            // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpan.
            tvBuyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

            v = confirmDialogView;
        }
        return v;
    }


    public static void launch(Context mContext) {
        ARouter.getInstance().build("/user/center/sign")
                .navigation(mContext);
    }

    /**
     * Overwritten only when a list response carries a non-empty value, so it keeps the last known
     * account otherwise.
     */
    public String mQuanovanBankAccount;


    @Override
    public int getLayoutId() {
        // Uses a generic swipe-refresh plus recycler layout; the marquee views looked up in
        // initView come from this same layout.
        return R.layout.lib_universal_loadmorerecyclerview;
    }


    @Override
    public void initView(View view) {

        // The title's right-hand action opens the purchase history screen.
        setTitle("报名单", "历史记录", R.color.greenStandard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ApplyFormsHistoryBillActivity.launch();
            }
        });
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        mSwipe = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_common);
        mRv = (LoadMoreRecyclerView) findViewById(R.id.rv_common);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        // Paging is disabled, so the whole list arrives in one response.
        mRv.setLoadMore(false);
        mManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // With 2 columns, view type 2 returns span 1, so two such items share a row; every other
        // type returns the full span count. Before the adapter is assigned, every position spans
        // the full row.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (null != mComboAdapter) {
                    if (mComboAdapter.getItemViewType(position) == 2) {
                        return 1;
                    }
                }
                return mManager.getSpanCount();
            }
        });
        mRv.setLayoutManager(mManager);
        mComboAdapter = new ApplyFormsComboAdapter(mContext);
        mRv.setAdapter(mComboAdapter);
        mComboAdapter.setItemClickListener(new ComboItemClickListener());
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads header and list only; unlike refresh() it does not
                // reload the wallet.
                pageNum = 1;
                mPresenter.loadHeaderData();
                mPresenter.loadApplyFormsList();
            }
        });
        mRv.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                mPresenter.loadApplyFormsList();
            }
        });
        resultDialog = new AlertDialog2(this);
        resultDialog.setOneBotton();
        llMarquee = (LinearLayout) findViewById(R.id.ll_marquee);
        mvTips = (MarqueeView) findViewById(R.id.marquee_tips);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is installed first so both branches can use it; sub-accounts only request
        // the unavailability info and skip every data load.
        setPresenter(new BuyApplyFormsPresenter(this));
        if (getIsSubAccount()) {
            if (mPresenter != null) {
                mPresenter.getUnableInfo();
                return;
            }
        }
        refresh();
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Role keys "2" and "3" count as sub-accounts; any other value, including null, does not,
     * since equals is called on the literal.
     */
    public boolean getIsSubAccount() {
        String accountOrgKey = UserCacheUtils.getInstance(mContext).getAccountOrgRoleKey();
        if ("2".equals(accountOrgKey) || "3".equals(accountOrgKey)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the wallet after a successful result for request code 1, so the next wallet
        // payment sees up-to-date state.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mPresenter.getWallet();
        }
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        // Once a pay password is set elsewhere, the wallet is reloaded so the next qingPay opens
        // the keyboard instead of redirecting to password setup again.
        compositeDisposable.add(RxBus.getInstance().toObservable(this, SetPayPwdSuccessEvent.class).subscribe(new Consumer<SetPayPwdSuccessEvent>() {
            @Override
            public void accept(SetPayPwdSuccessEvent o) throws Exception {
                mPresenter.getWallet();
            }
        }));
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void onRequestComplete() {
        // Runs after a presenter request finishes; it stops the pull-to-refresh spinner and hides
        // the loading dialog started by the buy buttons.
        if (null != mSwipe) {
            mSwipe.setRefreshing(false);
        }
        dismissLoading();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(BuyApplyFromsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public QBasePresenter createPresenter() {
        return new QBasePresenter<>();
    }

    //刷新数据
    public void refresh() {
        // Full reload, including the wallet; used on start-up and after any successful payment.
        mSwipe.setRefreshing(true);
        mPresenter.loadHeaderData();
        mPresenter.loadApplyFormsList();
        mPresenter.getWallet();
    }

    @Override
    public void updateHeaderData(ResidueAndHistroyUsedEntiry entiry) {
        if (null == entiry) {
            return;
        }
        // The residue string is cached as a long: "12" stores 12, while an unparsable value stores
        // 0; an empty value leaves the cache untouched.
        if (!TextUtils.isEmpty(entiry.getResidueValue())) {
            long l = 0;
            try {
                l = Long.valueOf(entiry.getResidueValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            UserCacheUtils.getInstance(mContext).setResidueValue(l);
        }
        mComboAdapter.setHeadData(entiry);
        mRv.notifyDataSetChanged();
        // Tells other screens listening on RxBus to refresh their expand-count dialog with the new
        // balance.
        RxBus.getInstance().post(new RefreshExpandCountDialogEvent());
    }

    @Override
    public void updateListData(ComboBuyEntity entity) {
        if (null == entity) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getQuanovanCompanyBankAccount())) {
            mQuanovanBankAccount = entity.getQuanovanCompanyBankAccount();
        }
        // The adapter gets the whole entity; the recycler is then told to redraw, since it shows
        // the header and list from the same adapter.
        mComboAdapter.setApplyFormsComoboList(entity);
        mRv.notifyDataSetChanged();
    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Handles the Alipay task callback: status "9000" is treated as success, "8000" as a pending
     * confirmation, and anything else as failure; a null result asks the user to contact support.
     */
    private void onAliPayResult(PayResult payResult) {
        if (payResult == null) {
            ToastUtil.toastShortMessage("支付异常，请联系客服");
            return;
        }
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            // The statistics event depends on isDiscount, which was taken from the order bean when
            // the sheet or pay-way dialog opened.
            if (isDiscount) {
                StatisticsUtils.simpleStatisticsAction("P0050012");
            } else {
                StatisticsUtils.simpleStatisticsAction("P0050010");
            }
            showLongToast("支付成功");
            RxBus.getInstance().post(new BuyApplyFormsSuccess());
            RxBus.getInstance().post(new GetAuthStatusSuccess(false));
            RxBus.getInstance().post(new LoginEvent(true));
            RxBus.getInstance().post(new BuyApplyOrderSuccess());
            // On Alipay success the first-combo flag is cleared regardless of discount, then all
            // data is reloaded.
            UserCacheUtils.getInstance(mContext).setHaveFirstCombo("false");
            refresh();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showLongToast("支付结果确认中");
        } else {
            showLongToast("支付失败，请重新支付");
        }
    }

    /**
     * payWay is stored even before the confirm view exists; the label is only updated once
     * tvPayWay has been looked up. A value of 1 shows Alipay, any other the wallet.
     */
    private void updatePayWay(int wayId) {
        payWay = wayId;
        if (tvPayWay == null) {
            return;
        }
        tvPayWay.setText(payWay == 1 ? "支付宝" : "示例钱包");
    }

    @Override
    public void showUnableTipsDialog(String msg) {
        QtsNormalDialog buyForms = new QtsNormalDialog(this);
        buyForms.setTitle("查看报名单");
        buyForms.setContentStr(msg);
        buyForms.setPositive("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                buyForms.dismiss();
            }
        });
        buyForms.setNegative("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                QUtils.contactToQiYuOnline(BuyApplyFormsActivity.this);
                buyForms.dismiss();
            }
        });
        // Dismissing this dialog by any means, either button or back, also closes the activity,
        // since sub-accounts cannot use this screen.
        buyForms.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        buyForms.show();
    }

    @Override
    public void showErrDialog(String msg) {
        // A new dialog is built on every call and replaces the previous errDialog reference.
        errDialog = new AlertDialog2(this);
        errDialog.setOneButton("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                QUtils.contactToQiYuOnline(BuyApplyFormsActivity.this);
                errDialog.dismiss();
            }
        });
        errDialog.setTextLine(4);
        errDialog.setIvIcon(R.mipmap.pay_err_icon);
        errDialog.setIvIconRelativeLayoutParam();
        errDialog.setDisplayMsg("无法购买", msg, true);
        errDialog.show();
    }

    public AlertDialog2 errDialog;

    public class ComboItemClickListener implements ApplyFormsComboAdapter.ItemClickListener {

        /**
         * Private constructor; the only instance is created in initView and handed to the adapter.
         */
        private ComboItemClickListener() {
        }

        @Override
        public void onGoodsBuyBtnClick(int position) {
            // The loading dialog shown here is hidden by onRequestComplete once the order request
            // returns.
            showloading("正在生成订单...");
            mPresenter.buyNormalGoods(position);
        }

        @Override
        public void onConsultPromotionBtnClick() {
            QUtils.contactToQiYuOnline(BuyApplyFormsActivity.this);
        }

        @Override
        public void onCombosBuyBtnClick(int position, String goodsId) {
            showloading("正在生成订单...");
            // Combo purchases pass both the position and the goods id; normal goods use the
            // position alone.
            mPresenter.buyCombos(position, goodsId);

        }
    }

    @Override
    public void showLoading() {
        showloading();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }

    @Override
    public void showNofityResult() {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setLines(3);
        dialog.setDisplayMsg("尊敬的企业用户您好",
                "您已预约成功，我们会在一个工作日内联系到您，请保持您的电话畅通，感谢您对示例平台的支持。",
                false);
        dialog.setOneButton("我知道了", null);
        dialog.show();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Hands the remaining apply count from the adapter back to the caller, along with
        // RESULT_OK, whenever the screen closes.
        intent.putExtra("residueApply", mComboAdapter.getResidueApply());
        setResult(RESULT_OK, intent);
        super.finish();
        // The pay popup is dismissed as part of finishing, so it does not outlive the activity
        // window.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }


    /**
     * 支付宝支付
     *
     */
    @Override
    public void aliPay() {
        // Requires an order with non-empty params, which come from the bean stored by
        // getConfirmDialogView; otherwise it stops with a toast.
        if (mOrderBean == null || TextUtils.isEmpty(mOrderBean.getParams())) {
            ToastUtils.showShortToast("支付参数异常");
            return;
        }
        // The task receives the order params and reports back through onAliPayResult via method
        // reference.
        AliPayTask task = new AliPayTask(this, mOrderBean.getParams(), this::onAliPayResult);
        task.start();
    }

    @Override
    public void showPayResult(RESTResult restResult) {
        if (restResult != null) {
            // Wallet payment success: refresh data, record statistics, close the password
            // keyboard, then broadcast the same purchase events as the Alipay path plus an
            // unread-message reload.
            if (restResult.isSuccess()) {
                refresh();

                if (isDiscount) {
                    // On this path the first-combo flag is cleared only for discount orders.
                    UserCacheUtils.getInstance(BuyApplyFormsActivity.this).setHaveFirstCombo("false");
                    StatisticsUtils.simpleStatisticsAction("P0050012");
                } else {
                    StatisticsUtils.simpleStatisticsAction("P0050010");
                }
                if (mPayKeyBoardDialog != null) {
                    mPayKeyBoardDialog.dismiss();
                }
                ToastUtils.showShortToast("支付成功");
                mPayKeyBoardDialog.clearData();
                RxBus.getInstance().post(new GetAuthStatusSuccess(false));
                RxBus.getInstance().post(new LoadUnreadMsgEvent());
                RxBus.getInstance().post(new BuyApplyFormsSuccess());
                RxBus.getInstance().post(new LoginEvent(true));
                RxBus.getInstance().post(new BuyApplyOrderSuccess());

            } else {
                // Falls back to a generic retry message when the server gives no error text, then
                // clears the entered password so the user can type it again.
                String msg = TextUtils.isEmpty(restResult.getErrMsg()) ? "支付失败，请重新支付" : restResult.getErrMsg();
                ToastUtils.showShortToast(msg);
                mPayKeyBoardDialog.clearData();
            }
        } else {
            ToastUtils.showLongToast("数据异常");
        }
    }

    @Override
    public void showMarqueeTips(ArrayList<TipsEntity> list) {
        // An empty list returns early and leaves the marquee's visibility as it was.
        if (QUtils.isEmpty(list)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (TipsEntity entity : list) {
            if (entity != null && !TextUtils.isEmpty(entity.tips)) {
                // Each non-empty tip is followed by 20 spaces so consecutive tips are visibly
                // apart while scrolling; null entries and blank tips are skipped.
                sb.append(entity.tips + "                    ");
            }
        }
        // If every entry was skipped, the marquee row is hidden rather than showing empty text.
        if (!TextUtils.isEmpty(sb.toString())) {
            llMarquee.setVisibility(View.VISIBLE);
            mvTips.setText(sb.toString());
            mvTips.setSpeed(3);
        } else {
            llMarquee.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults to 2, the wallet; updatePayWay is the only place that changes it.
     */
    public int payWay = 2; //默认是钱包余额支付

    @Override
    public void showPayPopwindow(ComboOrderBean bean) {
        if (bean != null) {
            // isDiscount is also updated here, when the pay-way dialog opens. The payment result
            // handlers later read it to pick the statistics event.
            isDiscount = bean.isDiscount();
            // The dialog starts on the current payWay and shows the bean's price; the Alipay
            // params come from mOrderBean, which getConfirmDialogView set to this same bean before
            // its pay-way row could be tapped. Each choice goes through updatePayWay so the
            // sheet's label follows.
            new PayWayDialogBuilder(this).setPayWay(payWay).setAliPayParam(mOrderBean.getParams()).setMoney(bean.getProductPrice()).setPayWayListener(new PayWayLisenter() {
                @Override
                public void onClickAliPay() {
                    updatePayWay(1);
                }

                @Override
                public void onClickQingPay() {
                    updatePayWay(2);
                }
            }).show();
        } else {
            showToast("订单数据获取失败");
        }
    }

    //显示购买界面
    @Override
    public void showComfirmPopwindow(ComboOrderBean bean) {
        // One dialog is created and reused; each call adds the newly bound confirm view and shows
        // the dialog only if it is not already visible.
        if (bottomShowDialog == null) {
            bottomShowDialog = new BottomShowDialog(this);
        }
        bottomShowDialog.addSubView(getConfirmDialogView(bean));
        if (!bottomShowDialog.isShowing()) {
            bottomShowDialog.show();
        }
    }

    @Override
    public void qingPay() {
        // Without wallet data the wallet is requested and the call ends, so the user has to tap
        // pay again once it arrives.
        if (mWalletDetail == null) {
            mPresenter.getWallet();
            return;
        }
        // The password flag is compared as the string "true"; only then does the keyboard open,
        // otherwise the user is sent to set up a pay password first.
        if ("true".equals(mWalletDetail.getPasswordSetted())) {
            mPayKeyBoardDialog = new PayKeyBoardDialog(this);
            mPayKeyBoardDialog.setOnPayKeyBoardClickListener(new PayKeyBoardClickListener() {
                @Override
                public void onClickForgetPsw() {
                    ForgetPayPwActivity.launch();
                    mPayKeyBoardDialog.dismiss();
                }

                @Override
                public void onCompletePsw(String psw) {
                    // Sends the trade order id as a string together with the password and discount
                    // flag; the outcome arrives in showPayResult.
                    mPresenter.payVipByQtb(String.valueOf(mOrderBean.getTradeOrderId()), psw,isDiscount);
                }

            });
            mPayKeyBoardDialog.show();
        } else {
            Toast.makeText(this, "您当前首次使用示例钱包进行支付，请先前往示例钱包开通支付密码，并进行充值", Toast.LENGTH_LONG).show();
            PaySettingBalancePwdActivity.launch();
        }
    }

    @Override
    public void updateGetWallet(QtpayWalletEntity walletDetail) {
        // A null response is ignored, keeping the previously loaded wallet.
        if (walletDetail != null) {
            mWalletDetail = walletDetail;
        }
    }

}
