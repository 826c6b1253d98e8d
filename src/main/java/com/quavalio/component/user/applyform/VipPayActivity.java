/*
 * Lets a user buy apply-form packages. It loads a first-purchase combo and a regular goods item
 * from the account service, turns a tap on either into a server order, then pays that order
 * through the wallet with a six-digit password popup or through the Alipay SDK. The order is kept
 * in mOrderBean with isDiscount, and every payment path reads both, so an order request must
 * succeed before showPop and the pay methods run. Alipay runs on a worker thread and reports
 * through mHandler to handleMessage. onCreate itself forwards to BuyApplyFormsActivity and closes
 * this screen.
 */
package com.quavalio.component.user.applyform;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.event.BuyApplyOrderSuccess;
import com.quavalio.company.lib.event.GetAuthStatusSuccess;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.component.user.ForgetPayPwActivity;
import com.quavalio.component.user.PaySettingBalancePwdActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.ComboBuyEntity;
import com.quavalio.component.user.model.GoodsBean;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.popup.SelectPayWayPop;
import com.quavalio.component.user.widget.dialog.ChangeBuyNumDialog;
import com.quavalio.component.user.widget.dialog.VipNoticeDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so that Alipay results posted from the worker thread arrive in
 * handleMessage on the thread that created mHandler in initView.
 */
@Deprecated
public class VipPayActivity extends BaseActivity implements Handler.Callback {
    /**
     * Message.what values read by handleMessage: SDK_PAY_FLAG carries the Alipay result map, and
     * SDK_CHECK_FLAG carries a value that is only shown in a toast.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    public TextView tvTips;
    /**
     * Created lazily in showPop and reused for every later order, so its pay listener is attached
     * once.
     */
    public SelectPayWayPop mPop;
    /**
     * Created lazily in changeNum; showPop and showErrDialog dismiss it if it is showing, so it
     * never stays under the next window.
     */
    public ChangeBuyNumDialog changeDialog;
    public View viewFirstBuyCombo, viewGoods;
    public Handler mHandler;
    /**
     * Filled from the combo response in getComboData.
     */
    public String quanovanCompanyBankAccount;
    /**
     * resultDialog is built once in initDialog and shared by the Alipay result handling and the
     * password adapter; errDialog is rebuilt on every showErrDialog call.
     */
    public AlertDialog2 resultDialog, errDialog;

    public VipNoticeDialog mDialog;
    public PopupWindow payPopupWindow;
    /**
     * Holds the six password-dot views from the popup; initPayPopup fills it and runs only while
     * payPopupWindow is null, so the list has exactly six entries.
     */
    public List<ImageView> images = new ArrayList<>();
    public NumberPWAdapter adapter;
    /**
     * Stays null until getWallet succeeds; while it is null, qingPay fetches the wallet instead of
     * paying.
     */
    public QtpayWalletEntity walletDetail;
    /**
     * The last order created by fistComboBuy or normalGoodsBuy; showPop, qingPay and aliPay all
     * read it, so a new order replaces the target of any later payment.
     */
    public OrderBean mOrderBean;
    /**
     * Set to true by the combo order and to false by the goods order; it goes to the password
     * adapter and chooses which statistics code handleMessage records.
     */
    public boolean isDiscount = false;

    /**
     * Defaults to 20 until dealGoods parses the server's single price; ChangeBuyNumDialog receives
     * it only when that dialog is built.
     */
    public double singlePrice = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    public void initView(View view) {
        setTitle("购买报名单");
        // Builds resultDialog before any request can complete, because both the password adapter
        // and handleMessage expect it to exist.
        initDialog();
        tvTips = findViewById(R.id.tv_tips);
        viewFirstBuyCombo = findViewById(R.id.view_first_buy_combo);
        viewGoods = findViewById(R.id.view_goods);
        // The no-looper Handler constructor binds to the current thread's looper, and aliPay's
        // worker thread needs this handler to deliver its result.
        mHandler = new Handler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The two requests are independent and fill different fields, so the order in which they
        // finish does not matter.
        getComboData();
        getWallet();
    }

    /**
     * Loads the purchasable items. A null result, an unsuccessful result, a null entity or any
     * exception while parsing or filling the views shows a toast and finishes the screen, so it is
     * never left open without goods.
     */
    private void getComboData() {
        showloading("正在加载...");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess()) {

                        try {
                            // getData() is turned into text and parsed again; a null data field
                            // throws here and is handled by the catch below.
                            ComboBuyEntity comboBuyEntity = RESTResult.toObject(restResult.getData().toString(), ComboBuyEntity.class);
                            if (comboBuyEntity != null) {
                                tvTips.setText(comboBuyEntity.getBuyGoodsTip());
                                dealCombo(comboBuyEntity.getResults());
                                dealGoods(comboBuyEntity.getGoods());
                                quanovanCompanyBankAccount = comboBuyEntity.getQuanovanCompanyBankAccount();
                            } else {
                                showShortToast("数据异常");
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("数据异常");
                            finish();
                        }
                    } else {
                        showLongToast(restResult.getMsg());
                        finish();
                    }
                } else {
                    showLongToast("数据异常，请稍后重试");
                    finish();
                }
            }

            // Network errors only log after the base handling and do not finish the screen, unlike
            // the failure branches above.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
            }

        };
        // An empty parameter map is sent; the result is applied on the schedulers from
        // Utils.normalSchedulers and tied to this activity through bindToLifecycle.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .getCombosList(new HashMap<>())
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Shows only the first combo; a null or empty list leaves viewFirstBuyCombo as the layout
     * defined it. The buy button captures that entry's comboId.
     */
    private void dealCombo(List<GoodsBean> comboList) {
        if (comboList != null && comboList.size() > 0) {
            final GoodsBean goodsBean = comboList.get(0);
            TextView tvName = viewFirstBuyCombo.findViewById(R.id.tv_resume_count);
            TextView tvPrice = viewFirstBuyCombo.findViewById(R.id.tv_combos_price);
            tvName.setText(goodsBean.getName());
            tvPrice.setText(goodsBean.getShowPrice());
            viewFirstBuyCombo.setVisibility(View.VISIBLE);
            // Both item views use the same child ids; the promotion label is shown here for the
            // combo and hidden in dealGoods for the goods.
            viewFirstBuyCombo.findViewById(R.id.tv_promotion_info).setVisibility(View.VISIBLE);
            viewFirstBuyCombo.findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    fistComboBuy(goodsBean.getComboId());
                }
            });
        }
    }

    /**
     * Shows only the first goods entry and also checks that entry itself for null.
     */
    private void dealGoods(List<GoodsBean> goodsList) {
        if (goodsList != null && goodsList.size() > 0) {
            final GoodsBean GoodsBean = goodsList.get(0);
            if (GoodsBean != null) {
                // parseDouble throws on null or non-numeric text; because dealGoods runs inside
                // getComboData's try, that case reaches its catch, which toasts and finishes the
                // screen.
                singlePrice = Double.parseDouble(GoodsBean.getSinglePrice());
                TextView tvName = viewGoods.findViewById(R.id.tv_resume_count);
                TextView tvPrice = viewGoods.findViewById(R.id.tv_combos_price);
                tvName.setText(GoodsBean.getName());
                tvPrice.setText(GoodsBean.getShowPrice());
                viewGoods.setVisibility(View.VISIBLE);
                viewGoods.findViewById(R.id.tv_promotion_info).setVisibility(View.GONE);
                viewGoods.findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // This button always orders a fixed quantity of 200, sent to payVip as
                        // "200", without opening ChangeBuyNumDialog.
                        normalGoodsBuy(200);
                    }
                });
            }
        }
    }

    private void initDialog() {
        resultDialog = new AlertDialog2(this);
        resultDialog.setOneBotton();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads the wallet; every other combination is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        getWallet();
                        break;
                }
                break;
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Records a statistics action, stops with a toast when there is no network, then requests a
     * combo order. A non-null order marks the purchase as discounted and opens the pay-way popup.
     * Code 4050 opens the error dialog with its consultation button, and any other failure shows
     * the server's error text.
     */
    private void fistComboBuy(int id) {
        StatisticsUtils.simpleStatisticsAction("C0050011");
        if (!NetworkUtils.isNetAvailable()) {
            showLongToast("您的网络开小差了，请检查网络后重试");
            return;
        }
        showloading("正在生成订单...");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        // toObject may return null, which is checked before showPop dereferences
                        // the order.
                        mOrderBean = RESTResult.toObject(restResult.getData().toString(), OrderBean.class);
                        if (mOrderBean != null) {
                            isDiscount = true;
                            showPop();
                        } else {
                            showLongToast("数据异常，请稍后重试");
                        }
                    } else if (4050 == restResult.getCode()) {
                        showErrDialog(restResult.getErrMsg());
                    } else {
                        showLongToast(restResult.getErrMsg());
                    }
                } else {
                    showLongToast("数据异常，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
            }

        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .payCombo(String.valueOf(id))
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Reloads wallet details at start, after request code 1 returns OK, after
     * SetPayPwdSuccessEvent and from qingPay when no wallet is loaded yet. It shows no spinner of
     * its own.
     */
    private void getWallet() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        walletDetail = RESTResult.toObject(restResult.getData().toString(), QtpayWalletEntity.class);
                        // Copies the password flag and balance into the user cache so other
                        // screens read the same values.
                        UserCacheUtils.getInstance(mContext).setPwdIsSetting(walletDetail.getPasswordSetted());
                        UserCacheUtils.getInstance(mContext).setQtPayBalance(walletDetail.getBalance());
                    } else {
                        showLongToast(restResult.getMsg());
                    }
                } else {
                    showLongToast("数据异常，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .getWalletDetail(new HashMap<>())
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Builds the password popup once. The adapter receives the six dot views and the popup so it
     * can drive input and close the window. The dismiss listener hides every dot and clears the
     * adapter, so the next opening starts empty.
     */
    private void initPayPopup() {
        final View popupWindowView = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        popupWindowView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                payPopupWindow.dismiss();
            }
        });
        popupWindowView.findViewById(R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ForgetPayPwActivity.launch();
                payPopupWindow.dismiss();
            }
        });
        // The view is cast to MyGridView but stored as GridView, since only setAdapter is needed.
        GridView mPwGv = (MyGridView) popupWindowView.findViewById(R.id.grid_view);
        images.add((ImageView) popupWindowView.findViewById(R.id.oneIv));
        images.add((ImageView) popupWindowView.findViewById(R.id.twoIv));
        images.add((ImageView) popupWindowView.findViewById(R.id.threeIv));
        images.add((ImageView) popupWindowView.findViewById(R.id.fourIv));
        images.add((ImageView) popupWindowView.findViewById(R.id.fiveIv));
        images.add((ImageView) popupWindowView.findViewById(R.id.sixIv));
        adapter = new NumberPWAdapter(this, images);
        mPwGv.setAdapter(adapter);
        payPopupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        payPopupWindow.setFocusable(true);// 使得点击窗口之外的范围也能够退出窗口
        payPopupWindow.setOutsideTouchable(true);// 点击窗口之外的地方也能够使窗口消失
        // 0x80000000 is black at alpha 0x80 (128 of 255), about half transparent; a non-null
        // background is also what lets outside touches dismiss a PopupWindow on older Android
        // versions.
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (ImageView imageView : images) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                adapter.clearData();
            }
        });
        adapter.setPopupWindow(payPopupWindow);
    }

    public static void launch() {
        // Opens this screen through BaseActivity's router by path rather than by class.
        BaseActivity.launchActivity("/user/center/sign");
    }

    /**
     * Shows a new one-button error dialog each time; the consultation button sends a
     * purchase-intention request through toNoticeSystem and then closes the dialog.
     */
    private void showErrDialog(String message) {
        errDialog = new AlertDialog2(this);
        errDialog.setOneButton("优惠咨询", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                toNoticeSystem(v);
                errDialog.dismiss();
            }
        });
        errDialog.setTextLine(4);
        errDialog.setIvIcon(R.mipmap.pay_err_icon);
        errDialog.setIvIconRelativeLayoutParam();
        String title = "无法购买";
        errDialog.setDisplayMsg(title, message, true);
        // Closes the quantity dialog first so the error dialog is not stacked over it.
        if (changeDialog != null) {
            if (changeDialog.isShowing()) {
                changeDialog.dismiss();
            }
        }
        errDialog.show();
    }

    /**
     * Wallet payment has three outcomes. With no wallet loaded it only refetches, so the user must
     * tap pay again. When the password flag is not exactly the string "true" (null or "false"
     * alike), it shows a toast and opens password setup. Otherwise it opens the password popup for
     * the current order.
     */
    private void qingPay() {
        if (walletDetail == null) {
            getWallet();
        } else {
            if (!"true".equals(walletDetail.getPasswordSetted())) {
                Toast.makeText(this, "您当前首次使用星橙钱包进行支付，请先前往星橙钱包开通支付密码，并进行充值", Toast.LENGTH_LONG).show();
                PaySettingBalancePwdActivity.launch();
            } else {
                if (payPopupWindow == null) {
                    initPayPopup();
                }
                // Clears leftover digits, then hands the adapter the shared result dialog, the
                // order id and the discount flag before the popup becomes visible.
                adapter.clearData();
                adapter.setDialog(resultDialog);
                adapter.setRequestData(mOrderBean.getOrderId(), true, isDiscount);
                payPopupWindow.showAtLocation(getContentView(), Gravity.FILL_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Takes a View so it can be bound as a click handler. The dialog is reused unless singlePrice
     * is 0; its confirm listener rejects a count below 1 and otherwise orders that count, so 0
     * shows a toast and 3 calls payVip("3").
     */
    public void changeNum(View view) {

        // The price is fixed into the dialog when it is built, so a later dealGoods result reaches
        // it only if the dialog is rebuilt.
        if (singlePrice == 0 || changeDialog == null) {
            changeDialog = new ChangeBuyNumDialog(this, singlePrice);
            changeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (changeDialog.num < 1) {
                        showLongToast("请输入正确的报名单数");
                    } else {
                        normalGoodsBuy(changeDialog.num);
                    }
                }
            });
        }
        changeDialog.show();
    }


    /**
     * Same flow as fistComboBuy, but it orders the given quantity through payVip, marks the order
     * as not discounted and logs a different statistics action.
     */
    private void normalGoodsBuy(int num) {
        StatisticsUtils.simpleStatisticsAction("C0050009");
        if (!NetworkUtils.isNetAvailable()) {
            showLongToast("您的网络开小差了，请检查网络后重试");
            return;
        }
        showloading("正在生成订单...");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        mOrderBean = RESTResult.toObject(restResult.getData().toString(), OrderBean.class);
                        isDiscount = false;
                        showPop();
                    } else if (4050 == restResult.getCode()) {
                        showErrDialog(restResult.getErrMsg());
                    } else {
                        showLongToast(restResult.getErrMsg());
                    }
                } else {
                    showLongToast("数据异常，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .payVip(String.valueOf(num))
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; its true
     * argument asks the SDK to show its loading UI. The result map goes to mHandler as
     * SDK_PAY_FLAG.
     */
    private void aliPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipPayActivity.this);
                Map<String, String> result = alipay.payV2(mOrderBean.getParams(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the pay-way popup once. Its pay listener requires the agreement to be accepted, then
     * uses index 0 for wallet payment and any other index for Alipay. The popup closes only after
     * a payment starts. The amount is refreshed from the current order on every call.
     */
    private void showPop() {
        if (mPop == null) {
            mPop = new SelectPayWayPop(this);
            mPop.setPayClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (mPop.getIsAgreeMent()) {
                        if (mPop.getIndex() == 0) {

                            qingPay();
                        } else {
                            aliPay();
                        }
                        mPop.dismiss();
                    } else {
                        showShortToast("请在阅读确认协议后操作");
                    }
                }
            });
        }
        // Reads the new order's price, so the amount shown always matches the order that the pay
        // buttons will use.
        mPop.setPayCount(mOrderBean.getProductPrice());
        if (changeDialog != null) {
            if (changeDialog.isShowing()) {
                changeDialog.dismiss();
            }
        }
        mPop.showAtLocation(getContentView(), Gravity.BOTTOM | Gravity.CENTER_VERTICAL, 0, 50);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        // Adding the subscription to the base class's composite disposable ends it along with the
        // activity; reloading the wallet lets the next qingPay see that a password is now set.
        compositeDisposable.add(RxBus.getInstance().
                toObservable(this, SetPayPwdSuccessEvent.class).
                subscribe(new Consumer<SetPayPwdSuccessEvent>() {
                    @Override
                    public void accept(SetPayPwdSuccessEvent t) throws Exception {
                        getWallet();
                    }
                }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After base setup, opens BuyApplyFormsActivity and immediately closes this screen.
        super.onCreate(savedInstanceState);
        BuyApplyFormsActivity.launch(this);
        finish();
    }

    @Override
    public void finish() {
        // Open popups are dismissed as the activity finishes, so no window stays attached to an
        // activity that is going away.
        super.finish();
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always dismisses loading first. Returning false at the end lets the Handler's own
        // handleMessage run too, which does nothing for a plain Handler.
        dismissLoading();
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // msg.obj is the map that aliPay put on the message; the cast is unchecked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                @SuppressWarnings("unused")
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The discount flag picks the statistics action, so a combo payment and a
                    // goods payment are counted separately.
                    if (isDiscount) {
                        StatisticsUtils.simpleStatisticsAction("P0050012");
                    } else {
                        StatisticsUtils.simpleStatisticsAction("P0050010");
                    }
                    resultDialog.setDisplayMsg("支付成功", "", true);
                    resultDialog.setIvIcon(R.mipmap.pay_success);
                    // Only after the success dialog is dismissed are the four events posted, the
                    // first-combo flag cleared and the purchase screen reopened, so listeners
                    // react once the user has seen the result.
                    resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            RxBus.getInstance().post(new BuyApplyFormsSuccess());
                            RxBus.getInstance().post(new GetAuthStatusSuccess(false));
                            RxBus.getInstance().post(new LoginEvent(true));
                            RxBus.getInstance().post(new BuyApplyOrderSuccess());
                            // This flag is cleared after any successful Alipay payment, including
                            // a non-discounted goods order.
                            UserCacheUtils.getInstance(mContext).setHaveFirstCombo("false");
                            BuyApplyFormsActivity.launch(mContext);
                            finish();
                        }
                    });
                    resultDialog.show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showLongToast("支付结果确认中");

                } else {
                    resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                    resultDialog.setIvIcon(R.mipmap.pay_err);
                    resultDialog.show();
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                // String concatenation prints "null" when no object was attached.
                showLongToast("检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * 联系优惠顾问
     */
    public void toNoticeSystem(View view) {
        // Records a statistics action and, when the network is available, sends a
        // purchase-intention request with an empty parameter map. Success shows a new confirmation
        // dialog whose button has no listener, so it only closes the dialog; failure shows the
        // server message.
        StatisticsUtils.simpleStatisticsAction("C0050008");
        if (!NetworkUtils.isNetAvailable()) {
            showLongToast("您的网络开小差了，请检查网络后重试");
        } else {

            showloading("正在提交预约....");
            RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
                @Override
                public void onFinished() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(RESTResult restResult) {
                    if (restResult != null) {
                        if (restResult.isSuccess()) {
                            // A new dialog is built for each success rather than reusing
                            // resultDialog, so payment result handling is not affected.
                            AlertDialog alertDialog = new AlertDialog(VipPayActivity.this);
                            alertDialog.setLines(3);
                            alertDialog.setDisplayMsg("尊敬的企业用户您好", "您已预约成功，我们会在一个工作日内联系到您，请保持您的电话畅通，感谢您对星橙招聘的支持。", false);
                            alertDialog.setOneButton("我知道了", null);
                            alertDialog.show();
                        } else {
                            showLongToast(restResult.getMsg());
                        }
                    } else {
                        showLongToast("数据异常，请稍后重试");
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    t.printStackTrace();
                }

            };
            RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                    .uploadPurchaseIntention(new HashMap<>())
                    .compose(Utils.normalSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(callback);
        }
    }
}
