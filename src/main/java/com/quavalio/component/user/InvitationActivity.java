/*
 * Shows an invited purchase order and lets the user pay it from the in-app wallet balance or
 * through Alipay, or view offline bank-transfer details. The order id comes from the launch
 * bundle, and initData then starts two requests at once: the order request fills the views and
 * starts a once-per-second countdown on handler, and the wallet request shows the balance, caches
 * it and switches to Alipay when the balance is too low. onClick sets index, which pay() reads to
 * pick a path. The wallet path opens a six-digit password popup driven by NumberPWAdapter. The
 * Alipay path runs PayTask on a worker thread and posts the result to mHandler.
 */
package com.quavalio.component.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.CompanyWallet;
import com.quavalio.component.user.model.InvitationBuyBean;
import com.quavalio.component.user.model.SimpleComboBean;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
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
 * Registered as a router path, so other screens open it through launch() with a bundle holding
 * "orderId".
 */
@Route(path = "/user/pay/center/invite/buy", name = "邀请购买")
public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * What both handlers check; handler uses it as the countdown tick and mHandler uses it as the
     * Alipay result.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    public AccountApiOldService mOldApiService;
    /**
     * Set once in parseIntent; 0 means the bundle had no usable id, and the screen then closes at
     * once.
     */
    public long orderId;
    public TextView person_name;
    public TextView invitation_dip;
    public TextView vip_name;
    public TextView vip_content;
    public TextView vip_price;
    public TextView last_time;
    public View q_pay;
    public View ali_pay;
    public TextView q_text;
    public View offline_pay;
    public View show_text;
    public LinearLayout pay_btn_ll;
    /**
     * Null until getData succeeds; pay() refuses to run while it is null.
     */
    public OrderBean mBean;
    public SimpleComboBean comboBean;
    /**
     * Chosen payment method: 0 wallet, 1 Alipay, 2 offline transfer. pay() acts only on 0 and 1,
     * and the offline choice hides the pay button.
     */
    public int index = 0;
    public TextView account_name;
    //支付弹框
    public PopupWindow payPopupWindow;
    /**
     * Seconds left to pay, taken from the order and decremented once per tick of handler.
     */
    public long deline;
    public NumberPWAdapter adapter;
    public AlertDialog2 resultDialog;
    public CompanyWallet walletDetail;
    /**
     * The six password-digit images in the popup, shared with the adapter and hidden again
     * whenever the popup closes.
     */
    public List<ImageView> images = new ArrayList<>();

    /**
     * Countdown loop: each SDK_PAY_FLAG message subtracts one second, redraws last_time and posts
     * the next message one second later. The loop stops only when deline reaches 3 or less, which
     * ends the screen, or when finish() removes the pending message.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                deline--;
                if (deline <= 3) {
                    showLongToast("订单已过期");
                    finish();
                } else {
                    String str;
                    if (deline >= 3600) {
                        // For example, deline 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes, 5
                        // seconds, shown as "1:2:5" with no zero padding.
                        str = "剩余支付时间 (" + deline / 3600 + ":" + deline % 3600 / 60 + ":" + deline % 60 + ")";
                    } else {
                        // Below one hour only minutes and seconds are shown, e.g. 125 gives "2：5".
                        str = "剩余支付时间 (" + deline / 60 + "：" + deline % 60 + ")";
                    }
                    last_time.setText(str);
                    Message message = handler.obtainMessage(SDK_PAY_FLAG);
                    handler.sendMessageDelayed(message, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/invite/buy", bundle);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the key is missing, which the check below treats the same as an
            // absent bundle.
            orderId = BundleUtil.parse(bundle, "orderId", 0L);
        }
        if (orderId == 0) {
            showLongToast("参数异常");
            finish();
        }
    }

    @Override
    public void initView(View parentView) {
        setTitle("邀请购买");
        // Must run before initData, because the request callbacks write into these views.
        initView();

        initPayPopup();

        // One dialog instance is reused for the Alipay result and handed to the password adapter
        // in qingPay.
        resultDialog = new AlertDialog2(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The service must exist before getData, which silently skips the request while it is
        // null.
        mOldApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        getData();
        // Runs alongside getData with no ordering between the two; getWallet's price check
        // therefore depends on whether the order has already arrived.
        getWallet();
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable disposable) {
        super.onRegisterDisposable(disposable);
        // Refetches the wallet once a payment password is set, so isPasswordSetted turns true and
        // qingPay stops sending the user away.
        disposable.add(RxBus.getInstance()
                .toObservable(this, SetPayPwdSuccessEvent.class).subscribe(new Consumer<SetPayPwdSuccessEvent>() {
                    @Override
                    public void accept(SetPayPwdSuccessEvent event) throws Exception {
                        getWallet();
                    }
                }));
    }

    public void pay(View view) { //确认支付
        if (mBean == null) {
            showLongToast("初始化信息失败，请检查网络后退出当前页面重试");
            return;
        }
        if (index == 0) { //0：青团宝
            qingPay();
        } else if (index == 1) { //1：支付宝
            aliPay();
        }
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread, and its result map travels back to the
     * main thread in an SDK_PAY_FLAG message to mHandler.
     */
    private void aliPay() {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(InvitationActivity.this);
                Map<String, String> result = alipay.payV2(mBean.getParams(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void getData() {
        showloading("初始化数据…");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult RESTResult) {
                if (null != RESTResult && RESTResult.isSuccess()) {
                    // If parsing yields null, both beans stay unchanged and initData still runs,
                    // showing nothing new.
                    InvitationBuyBean buyBean = RESTResult.toObject(RESTResult.getData().toString(), InvitationBuyBean.class);
                    if (buyBean != null) {
                        mBean = buyBean.getOrder();
                        comboBean = buyBean.getMemberBasicCombo();
                    }
                    initData();
                } else {
                    showLongToast(RESTResult.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        };
        if (null != mOldApiService) {
            mOldApiService.getInvitationOrder(String.valueOf(orderId))
                    .compose(Utils.normalSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(callback);

        }
    }

    /**
     * Fills the order views, then either closes the screen when the order is no longer awaiting
     * payment, or starts the countdown. The deadline threshold of 3 matches the expiry check in
     * handler, so a fresh countdown never starts already expired.
     */
    private void initData() {

        if (comboBean != null) {
            account_name.setText(comboBean.getQuanovanCompanyName() + "\n" + comboBean.getQuanovanCompanyBankAccount());
        }

        if (mBean != null) {
            person_name.setText(mBean.getAccountName());
            vip_name.setText(mBean.getProductName());
            vip_content.setText(mBean.getProductDesc());
            invitation_dip.setText(mBean.getSalesDesc());
            vip_price.setText(mBean.getProductPrice() + "元");
            // A missing status is not treated as expired, so the screen goes on to the deadline
            // check.
            if (mBean.getOrderStatus() != null && !mBean.getOrderStatus().getKey().equalsIgnoreCase("WAIT_BUYER_PAY")) {
                showLongToast("订单已过期");
                finish();
                return;
            }
            deline = mBean.getDeadline();
            if (deline > 3) {
                Message message = handler.obtainMessage(SDK_PAY_FLAG);
                handler.sendMessageDelayed(message, 1000);
            } else {
                // With 3 seconds or less left, no countdown starts and payment is hidden, but the
                // screen stays open.
                pay_btn_ll.setVisibility(View.GONE);
            }
        }
    }

    public void initView() {
        person_name = (TextView) findViewById(R.id.person_name);
        invitation_dip = (TextView) findViewById(R.id.invitation_dip);
        vip_name = (TextView) findViewById(R.id.vip_name);
        vip_content = (TextView) findViewById(R.id.vip_content);
        vip_price = (TextView) findViewById(R.id.vip_price);
        last_time = (TextView) findViewById(R.id.last_time);
        q_pay = findViewById(R.id.q_pay);
        ali_pay = findViewById(R.id.ali_pay);
        q_text = (TextView) findViewById(R.id.q_text);
        offline_pay = findViewById(R.id.offline_pay);
        show_text = findViewById(R.id.show_text);
        account_name = (TextView) findViewById(R.id.account_name);
        pay_btn_ll = (LinearLayout) findViewById(R.id.pay_btn_ll);
        // Only these three rows are wired here; the content_rl branch in onClick fires only if
        // some other code registers this listener on that view.
        findViewById(R.id.q_layout).setOnClickListener(this);
        findViewById(R.id.ali_layout).setOnClickListener(this);
        findViewById(R.id.offline_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Each branch runs only when its panel is hidden, so tapping the current choice again does
        // nothing. Each branch shows one panel, hides the other two and sets index to match.
        int id = v.getId();
        if (id == R.id.q_layout) {//青团宝
            if (q_pay.getVisibility() != View.VISIBLE) {
                index = 0;
                q_pay.setVisibility(View.VISIBLE);
                ali_pay.setVisibility(View.GONE);
                offline_pay.setVisibility(View.GONE);
                show_text.setVisibility(View.INVISIBLE);
                pay_btn_ll.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ali_layout) { //支付宝
            if (ali_pay.getVisibility() != View.VISIBLE) {
                index = 1;
                q_pay.setVisibility(View.GONE);
                ali_pay.setVisibility(View.VISIBLE);
                offline_pay.setVisibility(View.GONE);
                show_text.setVisibility(View.INVISIBLE);
                pay_btn_ll.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.offline_layout) {//线下转账
            if (offline_pay.getVisibility() != View.VISIBLE) {
                index = 2;
                q_pay.setVisibility(View.GONE);
                offline_pay.setVisibility(View.VISIBLE);
                ali_pay.setVisibility(View.GONE);
                show_text.setVisibility(View.VISIBLE);
                pay_btn_ll.setVisibility(View.GONE);
            }
        } else if (id == R.id.content_rl) { //隐藏
            dismiss();
        }
    }

    private void dismiss() {
    }

    /**
     * 初始化弹窗
     */
    private void initPayPopup() {
        View popuView = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        popuView.findViewById(R.id.close_btn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                payPopupWindow.dismiss();
            }
        });
        popuView.findViewById(R.id.forget_btn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Opens password recovery, then closes the popup; the dismiss listener below
                // clears the digits typed so far.
                ForgetPayPwActivity.launch();
                payPopupWindow.dismiss();
            }
        });
        MyGridView gridView = popuView.findViewById(R.id.grid_view);
        images.add((ImageView) popuView.findViewById(R.id.oneIv));
        images.add((ImageView) popuView.findViewById(R.id.twoIv));
        images.add((ImageView) popuView.findViewById(R.id.threeIv));
        images.add((ImageView) popuView.findViewById(R.id.fourIv));
        images.add((ImageView) popuView.findViewById(R.id.fiveIv));
        images.add((ImageView) popuView.findViewById(R.id.sixIv));
        adapter = new NumberPWAdapter(this, images);
        gridView.setAdapter(adapter);
        payPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a non-null background makes taps outside or the back key close
        // the popup.
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the digit display and the adapter's input, so the next opening starts
                // empty whichever way this one closed.
                for (android.widget.ImageView image: images) {
                    image.setVisibility(android.view.View.INVISIBLE);
                }
                adapter.clearData();
            }
        });
        adapter.setPopupWindow(payPopupWindow);
    }

    //青团宝支付
    private void qingPay() {
        // Returns silently until getWallet has loaded, so a tap made before the wallet response
        // arrives does nothing.
        if (walletDetail == null) return;
        // Without a payment password, the user is sent to the wallet screen; coming back after
        // setting one fires SetPayPwdSuccessEvent, which reloads the wallet.
        if (!walletDetail.isPasswordSetted()) {
            android.widget.Toast.makeText(this, "您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值", android.widget.Toast.LENGTH_LONG).show();
            UserQTPayActivity.launch();
            return;
        }
        if (payPopupWindow == null) {
            initPayPopup();
        }
        // Clears leftover input and gives the adapter the shared result dialog and this order's id
        // before showing the popup.
        adapter.clearData();
        adapter.setDialog(resultDialog);
        adapter.setInvitationData(mBean.getOrderId(), true);
        payPopupWindow.showAtLocation(getContentView(), android.view.Gravity.FILL_HORIZONTAL, 0, 0);
    }

    //阿里支付 的回调
    public Handler mHandler = new Handler() {

        // Handles only messages from aliPay (SDK_PAY_FLAG) and SDK_CHECK_FLAG; msg.obj must be the
        // String map that payV2 returned.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    com.quavalio.company.lib.bean.PayResult payResult = new com.quavalio.company.lib.bean.PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        // 判断resultStatus 为9000则代表支付成功
                        RxBus.getInstance().post(new com.quavalio.company.lib.event.LoadUnreadMsgEvent());
                        resultDialog.setDisplayMsg("", "您的专属报名单套餐，点击“确认”后查看", true);
                        resultDialog.setIvIcon(R.mipmap.pay_success);
                        resultDialog.setTextLine(2);
                        resultDialog.setOneButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                resultDialog.dismiss();
                            }
                        });
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) { //dialog dismiss
                                // The next screen opens only once the success dialog closes,
                                // whether by its button or any other dismiss.
                                BuyApplyFormsActivity.launch(InvitationActivity.this);
                                finish();
                            }
                        });
                        resultDialog.show();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果还在等待确认
                        showLongToast("支付结果确认中");

                    } else {
                        // 其他值判断为支付失败
                        resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                        resultDialog.setIvIcon(R.mipmap.pay_err);
                        resultDialog.setOneBotton();

                        // Replaces the success listener that may remain from an earlier payment,
                        // so closing a failure dialog does not open the next screen or finish.
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) { //dialog dismiss

                            }
                        });
                        resultDialog.show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showLongToast("检查结果为：" + msg.obj);
                    break;
                }
            }
        }
    };

    @Override
    public void clickErrorRefresh() {
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void finish() {
        // Removing the pending tick stops handler rescheduling itself after the screen closes, and
        // the showing popup is closed along with the activity.
        super.finish();
        handler.removeMessages(SDK_PAY_FLAG);
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the wallet for any successful result with request code 1.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1) {
            getWallet();
        }

	}

    /**
     * Fetches the wallet with empty parameters, shows and caches the balance and password flag,
     * then picks Alipay when the order price is above the balance.
     */
    private void getWallet() {
        showloading("数据读取中…");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult RESTResult) {
                if (RESTResult != null && RESTResult.getData() != null) {
                    walletDetail = RESTResult.toObject(RESTResult.getData().toString(), CompanyWallet.class);
                    q_text.setText("青团宝余额:" + walletDetail.getBalance() + "元");
                    com.quavalio.company.lib.utils.UserCacheUtils.getInstance(mContext).setPwdIsSetting(String.valueOf(walletDetail.isPasswordSetted()));
                    com.quavalio.company.lib.utils.UserCacheUtils.getInstance(mContext).setQtPayBalance(walletDetail.getBalance());
                    // Any failure here is caught and logged, including an unparsable price or
                    // balance or an order not yet loaded; in those cases the payment choice stays
                    // as it is.
                    try {
                        if(Double.parseDouble(mBean.getProductPrice()) > Double.parseDouble(walletDetail.getBalance())) {
                            // Calls the click handler directly, so index becomes 1 and the Alipay
                            // panel shows as if the user had tapped it.
                            onClick(findViewById(R.id.ali_layout));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        };

        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).getWalletDetail(new HashMap<String, String>())
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

}
