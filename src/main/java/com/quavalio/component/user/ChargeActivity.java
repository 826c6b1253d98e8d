/*
 * Top-up screen where the user enters an amount, accepts a recharge agreement and pays through the
 * Alipay SDK. toCharge checks the agreement and the amount, then asks the server through
 * AccountApiOldService for order parameters. dealParams passes those to payByAlipay, which runs
 * the blocking SDK call on a worker thread. The result comes back to handleMessage through
 * mHandler as a SDK_PAY_FLAG message; on success it posts RefreshQTPayEvent and closes the screen.
 * initData must run before any payment, because it creates mHandler and wires the agreement
 * controls.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.ageementView.AgreementTextView;
import com.quavalio.company.lib.widget.ageementView.QtsLinkMovementMethod;
import com.quavalio.component.user.event.RefreshQTPayEvent;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import java.math.BigDecimal;
import java.util.Map;

/**
 * @Describe 充值页
 */
@Route(name = "充值", path = "/user/pay/center/charge")
public class ChargeActivity extends BaseActivity implements Handler.Callback {

    public static final String TAG = ChargeActivity.class.getSimpleName();

    /**
     * Created in initData with this activity as its callback and bound to the looper of the thread
     * that runs initData; pay results reach the page only through it.
     */
    public Handler mHandler;

    /**
     * Message code that payByAlipay sends and handleMessage matches.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    public RelativeLayout alipay_layout;
    public EditText charge_et;
    public TextView charge_btn;
    public TextView charge_faker_tv;
    public AgreementTextView tvAgreement;
    public TextView tvAgreeRadio;
    /**
     * Starts false, so toCharge refuses to pay until the user switches the agreement on.
     */
    public boolean isAgree = false;

    /**
     * Builds the "我已同意《...》" line with the agreement title coloured and clickable; the link opens
     * the agreement page through the in-app web view route. Tapping the text or the radio toggles
     * isAgree and swaps the radio image.
     */
    private void dealAgreement() {
        if (tvAgreement != null) {
            SpannableString spannableString = StringUtils.changeKeywordColor(
                    getResources().getColor(R.color.greenStandard),
                    "我已同意" + "《示例宝充值协议》",
                    "《示例宝充值协议》");
            // The span starts at index 4, the length of "我已同意", and runs to the end of the string,
            // so exactly the bracketed title is clickable.
            spannableString.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             ClickTracker.onClick(widget);
                             Bundle bundle = new Bundle();
                             bundle.putString("targetUrl", "http://static.company.example/pages/rechargeAgreement");
                             bundle.putString("title", "《示例宝充值协议》");
                             launchActivity("/lib/webview", bundle);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                             ds.setColor(ds.linkColor);
                             ds.setUnderlineText(false);    // 去掉下划线
                         }
                     }, 4, ("我已同意" + "《示例宝充值协议》").length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvAgreement.setText(spannableString);
            tvAgreement.setMovementMethod(QtsLinkMovementMethod.getInstance());

            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    isAgree = !isAgree;
                    if (isAgree) {
                        tvAgreeRadio.setBackgroundResource(R.mipmap.selected_on);
                    } else {
                        tvAgreeRadio.setBackgroundResource(R.mipmap.radio_no_selected);
                    }
                }
            });
            // The radio calls performClick on the text, so both controls flip the same isAgree
            // state through one listener.
            tvAgreeRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    tvAgreement.performClick();
                }
            });
        }
    }

    public static void launch() {
        BaseActivity.launchActivity("/user/pay/center/charge");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        setTitle("充值");
        alipay_layout = findViewById(R.id.alipay_layout);
        charge_et = findViewById(R.id.charge_et);
        charge_faker_tv = findViewById(R.id.charge_faker_tv);
        charge_btn = findViewById(R.id.charge_btn);
        charge_faker_tv.setText("请输入充值金额");
        // Keeps the amount a plain decimal with at most two digits after the point. Each setText
        // below re-enters this watcher with the corrected text.
        charge_et.addTextChangedListener(new TextWatcher() {
            public boolean isChanged = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The placeholder label is visible only while the field is empty.
                charge_faker_tv.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, so
                    // the text is cut at indexOf + 3 to give "12.34", and the cursor moves to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        charge_et.setText(s);
                        charge_et.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    charge_et.setText(s);
                    charge_et.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        charge_et.setText(s.subSequence(0, 1));
                        charge_et.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pay button is grey and unclickable for empty text, and green and clickable
                // otherwise.
                if (TextUtils.isEmpty(s.toString())) {
                    charge_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
                    charge_btn.setClickable(false);
                    charge_btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    charge_btn.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
                    charge_btn.setClickable(true);
                    charge_btn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        UserCacheUtils.getInstance(mContext).getCompanyName();
        String userHeadImg = UserCacheUtils.getInstance(mContext).getUserHeadImg();
        QUtils.isEmpty(userHeadImg);
        tvAgreement = findViewById(R.id.tv_charge_agreement);
        tvAgreeRadio = findViewById(R.id.tv_agree_radio);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHandler = new Handler(this);
        dealAgreement();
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

    /**
     * Checks run in order: agreement accepted, field not empty, then amount strictly between 0 and
     * 10000. Each failure shows a toast and returns before the loading dialog appears, so "10000"
     * and "0" are both rejected.
     */
    public void toCharge(View view) {
        if (!isAgree) {
            showShortToast("请在阅读确认协议后操作");
            return;
        }
        if (QUtils.checkEmpty(charge_et.getText().toString().trim())) {
            showShortToast("还未填写金额");
            return;
        }
        double amount = Double.valueOf(charge_et.getText().toString());
        if (amount <= 0 || amount >= 10000) {
            showShortToast("请输入有效金额：大于0元，小于1万元");
            return;
        }
        showloading("正在准备支付");
        // onFinished closes the loading dialog opened just above. A successful response is parsed
        // into CompanyAuthEntity and handed to dealParams; an unsuccessful one shows the server's
        // message, and a null one shows a generic retry message.
        RxCallback rxCallback = new RxCallback<RESTResult>() {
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
            public void onSuccess(RESTResult RestResult) {
                if (RestResult != null) {
                    if (RestResult.isSuccess()) {
                        CompanyAuthEntity companyAuthEntity = RestResult.toObject(RestResult.getData().toString(), CompanyAuthEntity.class);
                        dealParams(companyAuthEntity);
                    } else {
                        showLongToast(RestResult.getMsg());
                    }
                } else {
                    showLongToast("数据异常，请稍后重试！");
                }
            }
        };

        // The amount is rounded half up to two decimal places and sent as text together with the
        // ALIPAY_WALLET string; bindToLifecycle ties the request to this activity's lifecycle.
        BigDecimal bg = new BigDecimal(amount);
        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        AccountApiOldService apiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        apiService.getPayInfoBeforePay(String.valueOf(f1), "ALIPAY_WALLET", "", "")
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * Reads the order string from the entity's params field and starts payment with it; a null
     * entity shows an error toast instead.
     */
    public void dealParams(CompanyAuthEntity companyAuthEntity) {
        if (companyAuthEntity != null) {
            String orderInfo = companyAuthEntity.getParams();
            if (TextUtils.isEmpty(orderInfo)) {
                orderInfo = "demo params is null";
            }
            payByAlipay(orderInfo);
        } else {
            showLongToast("订单信息获取失败，请稍后重试");
        }
    }

    /**
     * Receives the map the SDK returned. The existing comment covers 9000; 8000 shows a
     * pending-confirmation message and leaves the page open, and any other status reports failure.
     * Returning false lets Handler go on to its own handleMessage, which is empty by default.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                QLogUtils.d(TAG, resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    RxBus.getInstance().post(new RefreshQTPayEvent());
                    showLongToast("支付成功");
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showLongToast("支付结果确认中");
                } else {
                    showLongToast("支付失败");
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
        return false;
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. Its result map is sent
     * to mHandler as a SDK_PAY_FLAG message instead of being handled on that worker thread.
     */
    private void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
