/*
 * Shows one order's details and lets the user pay it from the in-app wallet or through Alipay, or
 * cancel it. initData starts from an order id or a whole order object taken from the intent. It
 * fetches the order when only the id came, and always fetches the wallet. upDateUI fills the views
 * and starts a once-a-second countdown on handler that hides the pay bar when time runs low.
 * selectPayMethod sets payWay, and onlinePay reads it to open either the wallet password popup or
 * the Alipay SDK call, whose result comes back through mHandler. Both payment paths need mBean set
 * first; the wallet path also needs walletDetail.
 */
package com.quavalio.component.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.CompanyWallet;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This route path must match the string used in launch(), which opens this screen through the
 * router with the given bundle.
 */
@Route(path = "/user/pay/center/order/detail", name = "订单详情")
public class OrderActivity extends BaseActivity {
    /**
     * Order id sent to the detail and cancel requests and to the password popup; 0 means no id
     * came in the intent.
     */
    public long orderId;
    public OrderBean mBean; // 订单实体类
    public AlertDialog cancleDialog;
    public PopupWindow payPopupWindow;
    public String TAG_STR = "ICON";
    /**
     * The six digit-dot icons of the password popup, added once by initPayPopup and handed to the
     * adapter; every dismissal of the popup hides them again.
     */
    public List<ImageView> images = new ArrayList<>();
    public NumberPWAdapter adapter;
    /**
     * Chosen payment method: 1 is the wallet, 2 is Alipay, as set by selectPayMethod and read by
     * onlinePay; the wallet is selected by default.
     */
    public int payWay = 1;
    public AlertDialog2 resultDialog;
    public RelativeLayout qingpay_layout;
    public RelativeLayout alipay_layout;
    public Button pay_btn;
    public CompanyWallet walletDetail;  // 钱包账户信息
    /**
     * Message codes that mHandler switches on.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    public TextView order_title;
    public TextView job_title;
    public TextView see_detail;
    public TextView pay_num;
    public TextView order_discount;
    public TextView create_time;
    public TextView order_num;
    public TextView tv_qtb_balance_show;
    /**
     * Seconds left to pay, copied from the order in upDateUI and lowered by one on each handler
     * tick.
     */
    public long deline;
    public View bottom_ll;

    /**
     * @description 获得订单详情
     */
    private void getOrderDetail() {
        // The loading indicator is closed in onFinished, which runs on both success and error.
        showloading("数据读取中…");
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                // Only a non-null data payload replaces mBean and redraws the views; otherwise the
                // server's error message is shown.
                if (result != null && result.getData() != null) {
                    mBean = RESTResult.toObject(result.getData().toString(), OrderBean.class);
                    upDateUI();
                } else {
                    showLongToast(result.getErrMsg());
                }
            }
        };
        // bindToLifecycle ties the request to this activity's lifecycle, so the callback is not
        // delivered after the screen ends.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .getOrderDetail(String.valueOf(orderId))
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * @description 获取钱包账户详情信息
     */
    private void getWalletDetail() {
        showloading("数据读取中…");
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null && result.getData() != null) {
                    walletDetail = RESTResult.toObject(result.getData().toString(), CompanyWallet.class);
                    tv_qtb_balance_show.setText("青团宝余额" + walletDetail.getBalance() + "元");
                    // The password flag is stored as the string "true" or "false" via
                    // String.valueOf, and the balance is cached so initView can show it at once on
                    // the next open.
                    UserCacheUtils.getInstance(mContext).setPwdIsSetting(String.valueOf(walletDetail.isPasswordSetted()));
                    UserCacheUtils.getInstance(mContext).setQtPayBalance(walletDetail.getBalance());
                    try {
                        // 余额不足时默认选中支付宝
                        if (Double.parseDouble(mBean.getProductPrice()) > Double.parseDouble(walletDetail.getBalance())) {
                            selectPayMethod(alipay_layout);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .getWalletDetail(new HashMap<>())
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * @description 设置青团宝支付弹框的界面与事件逻辑
     */
    private void initPayPopup() {
        // Inflated with no parent because the view is hosted by the PopupWindow built below.
        View payView = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        payView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                payPopupWindow.dismiss();
            }
        });
        payView.findViewById(R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                //跳转到修改或忘记密码界面
                ForgetPayPwActivity.launch();
                payPopupWindow.dismiss();
            }
        });
        // The six icons are added in this order, so the list order follows the dots from one to
        // six.
        MyGridView gridView = (MyGridView) payView.findViewById(R.id.grid_view);
        images.add((ImageView) payView.findViewById(R.id.oneIv));
        images.add((ImageView) payView.findViewById(R.id.twoIv));
        images.add((ImageView) payView.findViewById(R.id.threeIv));
        images.add((ImageView) payView.findViewById(R.id.fourIv));
        images.add((ImageView) payView.findViewById(R.id.fiveIv));
        images.add((ImageView) payView.findViewById(R.id.sixIv));
        //设置GirdView的适配器
        adapter = new NumberPWAdapter(this, images);
        adapter.isSalaryPay(true);
        gridView.setAdapter(adapter);

        // Full width with wrapping height; being focusable it takes key input and taps, and with a
        // background set, a tap outside closes it.
        payPopupWindow = new PopupWindow(payView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        // 0x80000000 is black at about half alpha, which dims whatever is behind the popup.
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each dismissal hides every dot and clears the digits typed, so the next show
                // starts blank.
                for (ImageView imageView : images) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                adapter.clearData();
            }
        });
        // Gives the adapter this window so it has the popup that holds the keypad.
        adapter.setPopupWindow(payPopupWindow);
    }

    /**
     * Callers pass either "orderId" (a long) or "orderBean" (a serializable OrderBean) in the
     * bundle; parseIntent reads both keys.
     */
    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/order/detail", bundle);
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown ticks so handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * @description 支付宝支付
     */
    private void payByAlipay() {
        // mBean carries the order string passed to payV2, so nothing happens before the order is
        // known.
        if (mBean == null)
            return;
        showLongToast("正在准备支付");
        /**
         * 这里需要将后台返回的数据传给 payV2()方法
         */
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, so it runs on this new thread; the
                // result map is then posted to mHandler, which runs on the main thread.
                PayTask alipay = new PayTask(OrderActivity.this);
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

    /**
     * @description 支付宝支付回调异步处理
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Runs on the main thread, so views and dialogs can be updated directly here.
            dismissLoading();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, a LoadUnreadMsgEvent goes out on RxBus for other screens,
                        // the success page opens, and this screen closes.
                        RxBus.getInstance().post(new LoadUnreadMsgEvent());
                        PaySuccessActivity.launch();
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showLongToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                            resultDialog.setIvIcon(R.mipmap.pay_err);
                            resultDialog.show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object the message carries as text.
                    showLongToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * @description 青团宝支付
     */
    private void payByQingtuanbao() {
        // Does nothing until the wallet and the order have arrived.
        if (walletDetail == null || mBean == null) return;
        // Example: a balance of "12.5" against a price of "30.00" gives 12.5 < 30.0, so the user
        // gets a short toast and is sent to the wallet page instead of the popup.
        if (Double.parseDouble(walletDetail.getBalance()) < Double.parseDouble(mBean.getProductPrice())) {
            ToastUtils.showShortToast("余额不足，请充值");
            QtsRouter.newInstance("/user/center/qtpay")
                    .navigation();
            return;
        }
        if (!walletDetail.isPasswordSetted()) {
            // With no payment password set, the wallet screen opens instead of the popup.
            ToastUtils.showLongToast("您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值");
            UserQTPayActivity.launch();
        } else {
            // 设置过密码，直接弹出支付弹框
            if (payPopupWindow == null) {
                // The popup is built lazily on first use and kept, so the dot icons are only added
                // to images once.
                initPayPopup();
            }
            // Every show resets the typed digits and hands the adapter the current result dialog
            // and order id for its payment request.
            adapter.clearData();
            adapter.setDialog(resultDialog);
            adapter.setRequestData(orderId);
            // Shown over the activity's content view with horizontal fill.
            payPopupWindow.showAtLocation(getContentView(), Gravity.FILL_HORIZONTAL, 0, 0);
        }

    }

    public void onlinePay(View v) {
        // Any payWay other than 1 or 2 does nothing.
        if (payWay == 1) {
            payByQingtuanbao();
        } else if (payWay == 2) {
            payByAlipay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with request code 1 triggers a refresh; every other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 刷新钱包账户余额
                    getWalletDetail();
                    break;
            }
        }
    }

    @Override
    public void initView(View view) {
        setTitle("订单详情");
        see_detail = (TextView) findViewById(R.id.see_detail);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        bottom_ll = findViewById(R.id.bottom_ll);
        create_time = (TextView) findViewById(R.id.create_time);
        order_num = (TextView) findViewById(R.id.order_num);
        pay_num = (TextView) findViewById(R.id.pay_num);
        qingpay_layout = (RelativeLayout) findViewById(R.id.qingpay_layout);
        alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        order_title = (TextView) findViewById(R.id.order_title);
        job_title = (TextView) findViewById(R.id.job_title);
        order_discount = (TextView) findViewById(R.id.order_discount);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        tv_qtb_balance_show = (TextView) findViewById(R.id.tv_qtb_balance_show);
        // The cached balance is shown right away until getWalletDetail replaces it with the fresh
        // value.
        tv_qtb_balance_show.setText(UserCacheUtils.getInstance(mContext).getQtPayBalance() + "元");
        see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                Bundle bundle = new Bundle();
                // The detail screen receives only the order id under "orderId".
                bundle.putLong("orderId", orderId);
                PayDetailActivity.launch(bundle);
            }
        });
        // One-button dialog shared by the Alipay failure path and the password adapter.
        resultDialog = new AlertDialog2(this);
        resultDialog.setOneBotton();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Either an id or an order object must have come from the intent; with neither, the screen
        // shows a toast and closes.
        if (orderId == 0 && mBean == null) {
            showLongToast("参数丢失");
            finish();
            return;
        }
        if (mBean != null) {
            // A passed order is drawn at once without a fetch, and its own id replaces orderId.
            orderId = mBean.getOrderId();
            upDateUI();
        } else {
            getOrderDetail();
        }
        // The wallet is fetched in every case, alongside any order fetch.
        getWalletDetail();

    }

    /**
     * @description 选择支付方式：青团宝或支付宝
     */
    public void selectPayMethod(View v) {
        // Views other than the two payment layouts leave the selection unchanged.
        int id = v.getId();
        if (id == R.id.qingpay_layout) {
            //青团宝
            ImageView qingpay_selected_off = (ImageView) qingpay_layout.findViewWithTag(TAG_STR);
            qingpay_selected_off.setImageResource(R.mipmap.selected_on);
            ImageView alipay_selected_off = (ImageView) alipay_layout.findViewWithTag(TAG_STR);
            alipay_selected_off.setImageResource(R.mipmap.selected_off);
            payWay = 1;
        } else if (id == R.id.alipay_layout) {
            //支付宝
            ImageView alipay_selected_on = (ImageView) alipay_layout.findViewWithTag(TAG_STR);
            alipay_selected_on.setImageResource(R.mipmap.selected_on);
            ImageView qingpay_selected_on = (ImageView) qingpay_layout.findViewWithTag(TAG_STR);
            qingpay_selected_on.setImageResource(R.mipmap.selected_off);
            payWay = 2;
        }
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            // A missing "orderId" extra reads as 0, which initData treats as absent.
            orderId = getIntent().getLongExtra("orderId", 0);
            mBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        }
    }

    /**
     * @description 获取后台数据更新 UI
     */
    private void upDateUI() {

        // Example: a deadline of 125 sends the first tick after one second, and the button then
        // reads 2 minutes 4 seconds.
        deline = mBean.getDeadline();
        // A deadline of 11 or less hides the pay bar at once and starts no countdown.
        if (deline > 11) {
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, 1000);
        } else {
            bottom_ll.setVisibility(View.GONE);
        }
        order_title.setText(mBean.getProductDesc());
        job_title.setText(mBean.getProductName());
        // Needs mBean set and the views bound by initView before it runs.
        pay_num.setText(mBean.getSettlementNumber());
        order_discount.setText(mBean.getProductPrice() + "元");
        create_time.setText(mBean.getCreateTime());
        order_num.setText("" + mBean.getOrderId());
    }

    // 支付倒计时，每秒刷新一次按钮文字
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String hintText = "";
                    deline -= 1;
                    // Example: from 12 the tick gives 11, which is above 10, so the button shows 0
                    // minutes 11 seconds and the next tick is queued; the tick after that gives 10
                    // and hides the bar, ending the chain.
                    if (deline > 10) {
                        hintText = "立即支付（还剩" + deline / 60 + "分" + deline % 60 + "秒）";
                        pay_btn.setText(hintText);
                        Message msg2 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg2, 1000);
                        pay_btn.setClickable(true);
                    } else {
                        bottom_ll.setVisibility(View.GONE);
                    }
                    break;
            }
            // Every message, tick or not, is also passed on to the base Handler.
            super.handleMessage(msg);
        }
    };


    /**
     * @description 取消订单
     */
    public void cancelOrder(View view) {
        // The confirm dialog is built on the first tap and reused afterwards.
        if (cancleDialog == null) {
            cancleDialog = new AlertDialog(this);
            cancleDialog.setDisplayMsg("取消订单", "取消订单后，您需要重新确认支付详情", false);
            cancleDialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    cancleDialog.dismiss();
                }
            });
            cancleDialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Sends the cancel request; the dialog stays open until that request finishes.
                    cancelOrder();
                }
            });
        }
        cancleDialog.show();
    }

    /**
     * @description 取消方法请求
     */
    private void cancelOrder() {
        // With no network it returns without a request, and the dialog stays open.
        if (!NetworkUtils.isNetAvailable()) {
            return;
        }
        final RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                // Closes the dialog whether the request succeeds or fails.
                cancleDialog.dismiss();
            }

            @Override
            public void onSuccess(RESTResult result) {
                // A non-null data payload counts as a successful cancel and closes this screen.
                if (result != null && result.getData() != null) {
                    showLongToast("取消成功");
                    finish();
                } else {
                    showLongToast(result.getErrMsg());
                }
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .cancleOrder(String.valueOf(orderId))
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }
}
