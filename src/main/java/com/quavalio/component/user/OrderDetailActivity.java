/*
 * Shows one salary order and pays it either from the in-app wallet or through the Alipay SDK.
 * parseIntent reads the order id. initData then starts two independent requests. The order request
 * fills the views and starts a once-per-second countdown on handler. The wallet request refreshes
 * the balance and switches the default method to Alipay when the price exceeds it. selectPayMethod
 * records the choice in payWay and onlinePay dispatches on it: wallet payment opens a password
 * popup whose adapter is handed the order id, while Alipay payment runs on a worker thread and
 * reports back through mHandler.
 */
package com.quavalio.component.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.CompanyWallet;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 订单详情页
 */
@Route(name = "订单详情", path = "/user/pay/center/pay/salary")
public class OrderDetailActivity extends BaseActivity {
    /**
     * The what value of mHandler messages that carry the Alipay result map; payByAlipay sends it.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * For this what value, mHandler toasts msg.obj as text.
     */
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * orderId comes from the launch bundle and is 0 when absent. deline holds the remaining
     * payment seconds: it starts from the order's deadline and each countdown tick decrements it.
     */
    public long orderId, deline;// 订单id
    /**
     * Null until the order request succeeds; both payment methods return early while it is null.
     */
    public OrderBean mBean;// 订单字段bean
    /**
     * Null until the wallet request succeeds; its balance and password flag gate wallet payment.
     */
    public CompanyWallet walletDetail;
    /**
     * Single-button dialog built in initView, used here for Alipay failure and also handed to the
     * password adapter.
     */
    public AlertDialog2 resultDialog;
    public RelativeLayout qingpay_layout, alipay_layout;
    public Button pay_btn;// 支付按钮
    public TextView time_tv, order_title, job_title, order_num, order_discount, tv_qtb_balance_show;//支付剩余时间
    /**
     * Created by initPayPopup on the first wallet payment and reused for later ones.
     */
    public PopupWindow payPopupWindow;
    /**
     * Tag of the check-mark ImageView inside each payment-method layout, looked up by
     * selectPayMethod.
     */
    public String TAG_STR = "ICON";
    public NumberPWAdapter adapter;
    /**
     * The six password dot views of the popup; they are added only once, because initPayPopup runs
     * only while payPopupWindow is null.
     */
    public List<ImageView> images = new ArrayList<>();
    // 支付方式（1.青团宝，2.支付宝）
    public int payWay = 1;
    /**
     * Drives the countdown: each what-1 message decrements deline, redraws the remaining time and
     * posts the next message one second later, so the chain keeps itself going until the order
     * expires.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    deline--;
                    if (deline > 10) {
                        // Example: deline 125 becomes 124 on this tick, giving 支付剩余时间:2分4秒.
                        String timeStr = "支付剩余时间:" + deline / 60 + "分" + deline % 60 + "秒";
                        SpannableString spanText = new SpannableString(timeStr);
                        // Index 7 is just past the seven-character prefix, so this span colors the
                        // minute digits up to 分. The next span colors the second digits between 分
                        // and the trailing 秒, which length() minus 1 leaves out.
                        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_origion)), 7, timeStr.indexOf("分"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_origion)), timeStr.indexOf("分") + 1, spanText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        time_tv.setText(spanText);
                        Message m = handler.obtainMessage(1);
                        handler.sendMessageDelayed(m, 1000);
                        // Once deline drops to 10 or less, the else branch posts no further
                        // message, which ends the chain.
                        pay_btn.setClickable(true);
                    } else {
                        // Expired orders get a grey, unclickable pay button.
                        time_tv.setText("该订单已过期");
                        pay_btn.setBackgroundResource(R.drawable.sp_gray_solid_pw);
                        pay_btn.setClickable(false);
                        pay_btn.setTextColor(getResources().getColor(R.color.gray9));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/pay/salary", bundle);
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown ticks so the handler no longer touches views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            // A missing extra yields 0, which the check below treats as a lost parameter.
            orderId = BundleUtil.parse(getIntent().getExtras(), "orderId", 0L);
        }
        if (orderId == 0) {
            showLongToast("参数丢失");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(View view) {
        setTitle("支付薪资");
        qingpay_layout = findViewById(R.id.qingpay_layout);
        alipay_layout = findViewById(R.id.alipay_layout);
        pay_btn = findViewById(R.id.pay_btn);
        time_tv = findViewById(R.id.time_tv);
        order_title = findViewById(R.id.order_title);
        job_title = findViewById(R.id.job_title);
        order_num = findViewById(R.id.order_num);
        order_discount = findViewById(R.id.order_discount);
        pay_btn = findViewById(R.id.pay_btn);
        tv_qtb_balance_show = findViewById(R.id.tv_qtb_balance_show);
        // Shows the cached balance at once; getWallet later replaces it with the fetched value and
        // a label prefix.
        tv_qtb_balance_show.setText(UserCacheUtils.getInstance(mContext).getQtPayBalance() + "元");
        resultDialog = new AlertDialog2(this);
        resultDialog.setOneBotton();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The two requests run independently and may finish in either order; each one dismisses
        // the loading view when it finishes.
        getOrderDetail();// 获取订单信息
        getWallet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功后刷新钱包信息
        if (resultCode == RESULT_OK && requestCode == 1) {
            getWallet();
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unRegisterReceiver() {
    }

    // 获取订单详情
    private void getOrderDetail() {
        showloading("数据读取中…");
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null && restResult.getData() != null) {
                    // The data is turned back into a string and parsed into OrderBean; a null
                    // parse result is reported as bad server data.
                    mBean = RESTResult.toObject(restResult.getData().toString(), OrderBean.class);
                    if (mBean != null) {
                        upDateUI();
                    } else {
                        showLongToast("服务器返回数据异常，请稍后重试");
                    }
                } else {
                    showLongToast(restResult.getErrMsg());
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
        Retrofit retrofit = RxRetrofitClient.getInstance().getRetrofit();
        AccountApiOldService service = retrofit.create(AccountApiOldService.class);
        service.getOrderDetail(String.valueOf(orderId))
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(rxCallback);
    }

    // 获取钱包信息
    private void getWallet() {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null && restResult.getData() != null) {
                    // Besides updating the label, the balance and password flag go into
                    // UserCacheUtils, which initView reads the next time this screen opens.
                    walletDetail = RESTResult.toObject(restResult.getData().toString(), CompanyWallet.class);
                    tv_qtb_balance_show.setText("青团宝余额" + walletDetail.getBalance() + "元");
                    UserCacheUtils.getInstance(mContext).setPwdIsSetting(String.valueOf(walletDetail.isPasswordSetted()));
                    UserCacheUtils.getInstance(mContext).setQtPayBalance(walletDetail.getBalance());
                    // A price above the balance makes Alipay the default choice, e.g. price 300
                    // against balance 120.5. The catch absorbs the exception from a null mBean
                    // when the wallet arrives before the order, or from an unparsable amount,
                    // leaving payWay unchanged.
                    try {
                        if (Double.parseDouble(mBean.getProductPrice()) > Double.parseDouble(walletDetail.getBalance()))
                            selectPayMethod(alipay_layout);//默认选中支付宝选项
                    } catch (Exception e) {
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
        Retrofit retrofit = RxRetrofitClient.getInstance().getRetrofit();
        AccountApiOldService service = retrofit.create(AccountApiOldService.class);
        // The wallet request is sent with an empty parameter map.
        service.getWalletDetail(new HashMap<String, String>())
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * 刷新UI
     */
    private void upDateUI() {
        if (mBean != null) {
            // The deadline is the remaining time in seconds; the countdown divides it by 60 to get
            // minutes.
            long deadline = mBean.getDeadline();
            deline = deadline;
            // The first tick decrements before comparing with 10. A deadline of 12 shows 0分11秒
            // once and then expires, while 11 or less counts as expired at once.
            if (deline > 11) {
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, 1000);
            } else {
                time_tv.setText("该订单已过期");
                pay_btn.setBackgroundResource(R.drawable.sp_gray_solid_pw);
                pay_btn.setClickable(false);
                pay_btn.setTextColor(getResources().getColor(R.color.gray9));
            }
            order_title.setText(mBean.getProductDesc());//订单标题
            job_title.setText(mBean.getProductName());//订单内容
            order_num.setText(mBean.getSettlementNumber());//报名人数
            order_discount.setText(mBean.getProductPrice() + "元");//优惠金额
        }
    }

    /**
     * Builds the password popup from close and forget-password buttons and a numeric grid backed
     * by NumberPWAdapter, which fills the six dot images. It also wires the dismiss handling.
     */
    private void initPayPopup() {
        View entryView = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        entryView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                payPopupWindow.dismiss();
            }
        });
        entryView.findViewById(R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Dismissing after the launch also runs the dismiss listener, clearing any partly
                // typed password.
                com.quavalio.component.user.ForgetPayPwActivity.launch();//忘记密码
                payPopupWindow.dismiss();
            }
        });
        GridView grid_view = (MyGridView) entryView.findViewById(R.id.grid_view);
        ImageView oneIv = (ImageView) entryView.findViewById(R.id.oneIv);
        ImageView twoIv = (ImageView) entryView.findViewById(R.id.twoIv);
        ImageView threeIv = (ImageView) entryView.findViewById(R.id.threeIv);
        ImageView fourIv = (ImageView) entryView.findViewById(R.id.fourIv);
        ImageView fiveIv = (ImageView) entryView.findViewById(R.id.fiveIv);
        ImageView sixIv = (ImageView) entryView.findViewById(R.id.sixIv);
        images.add(oneIv);
        images.add(twoIv);
        images.add(threeIv);
        images.add(fourIv);
        images.add(fiveIv);
        images.add(sixIv);
        adapter = new NumberPWAdapter(this, images);
        adapter.isSalaryPay(true);//区分是否是薪资支付
        grid_view.setAdapter(adapter);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. With focus, outside touch and
        // a background drawable set, a tap outside or the back key dismisses the popup.
        payPopupWindow = new PopupWindow(entryView, -1, -2);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal hides all dots and clears the adapter, so reopening starts from
                // an empty password.
                for (ImageView v : images) {
                    v.setVisibility(View.INVISIBLE);
                }
                adapter.clearData();
            }
        });
        adapter.setPopupWindow(payPopupWindow);
        adapter.setDialog(resultDialog);
    }

    /**
     * 支付方式选择
     *
     * @param v
     */
    public void selectPayMethod(View v) {
        int id = v.getId();
        if (id == R.id.qingpay_layout) {// 青团宝支付
            ((ImageView) qingpay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_on);
            ((ImageView) alipay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_off);
            payWay = 1;
        } else if (id == R.id.alipay_layout) {// 支付宝支付
            ((ImageView) alipay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_on);
            ((ImageView) qingpay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_off);
            payWay = 2;
        }
    }

    /**
     * payWay 1 pays from the wallet and 2 through Alipay; other values do nothing.
     */
    public void onlinePay(View v) {
        if (payWay == 1)
            payByQingtuanbao();
        if (payWay == 2)
            payByAlipay();
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {
        // The Alipay order string comes from mBean, so nothing happens before the order has
        // loaded.
        if (mBean == null)
            return;
        showloading("正在准备支付");
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to mHandler to be handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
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
     * Receives payment results on the main thread. dismissLoading runs first for every message,
     * closing the loading view opened in payByAlipay.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        RxBus.getInstance().post(new LoadUnreadMsgEvent());
                        RxBus.getInstance().post(new RefreshListEvent());
                        // After the two refresh events are posted, the success screen opens and
                        // this order screen closes.
                        PaySuccessActivity.launch();
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            showLongToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                            resultDialog.setIvIcon(R.mipmap.pay_err);
                            resultDialog.show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showLongToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 青团宝支付
     */
    private void payByQingtuanbao() {
        // Nothing happens until the wallet and the order have loaded.
        if (walletDetail == null || mBean == null)
            return;
        // Both amounts are parsed as doubles. A shortfall, e.g. balance 50 against price 80, shows
        // the toast and navigates to the wallet route instead of opening the popup.
        if (Double.parseDouble(walletDetail.getBalance()) < Double.parseDouble(mBean.getProductPrice())) {
            ToastUtils.showShortToast("余额不足，请充值");
            QtsRouter.newInstance("/user/center/qtpay").navigation();
            return;
        }
        if (!walletDetail.isPasswordSetted()) {//是否设置了密码
            ToastUtils.showLongToast("您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值");
            UserQTPayActivity.launch();
        } else {
            if (payPopupWindow == null) {
                initPayPopup();
            }
            // Clearing before every show and passing the order id ties the popup's fresh input to
            // this order.
            adapter.clearData();
            adapter.setRequestData(orderId);//salaryPay
            payPopupWindow.showAtLocation(getContentView(), Gravity.FILL_HORIZONTAL, 0, 0);
        }
    }

}
