/*
 * Tops up the account balance through the Alipay SDK. A TextWatcher keeps the amount field in a
 * money format and enables the charge button only while the field is non-empty. toCharge checks
 * the amount range and asks the server for payment parameters on a worker thread. It then runs
 * PayTask.pay on another thread and posts the raw result to mHandler with SDK_PAY_FLAG. The
 * handler runs on the UI thread, maps the SDK status to a toast, and on "9000" returns RESULT_OK
 * and finishes.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.PayResult;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.TradeOrderMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class ChargeActivity extends BaseActivity {

    /**
     * Message.what values that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private RelativeLayout alipay_layout;
    private EditText charge_et;
    private Button charge_btn;
    private RoundImageView user_head;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string that PayTask.pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    System.out.println(resultStatus);
                    // Only this branch sets a result and finishes. The other branches leave the
                    // activity open so the user can try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ChargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(ChargeActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge);
        setTitle("充值");
        initView();
    }

    public void initView() {
        alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
        charge_et = (EditText) findViewById(R.id.charge_et);
        charge_btn = (Button) findViewById(R.id.charge_btn);
        // Stays unclickable until the watcher below sees an amount.
        charge_btn.setClickable(false);
        user_head = (RoundImageView) findViewById(R.id.user_head);
        charge_et.addTextChangedListener(new TextWatcher() {
            private boolean isChanged = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // For "12.345", length 6 minus 1 minus the point's index 2 gives 3 decimals.
                    // The text is cut to index+3 = 5 characters, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher with the shortened text, which then
                        // passes this check. The local s carries the cut value into the checks
                        // below.
                        charge_et.setText(s);
                        charge_et.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    charge_et.setText(s);
                    charge_et.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        charge_et.setText(s.subSequence(0, 1));
                        charge_et.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String money = editable.toString();
                // Button state depends only on emptiness. The value range is checked later in
                // toCharge.
                if (TextUtils.isEmpty(money)) {
                    charge_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
                    charge_btn.setClickable(false);
                    charge_btn.setTextColor(getResources().getColor(R.color.time_color));
                } else {
                    charge_btn.setBackgroundResource(R.drawable.heightgreen_shape);
                    charge_btn.setClickable(true);
                    charge_btn.setTextColor(getResources().getColor(R.color.white));
                }

            }
        });
        ImageLoader.getInstance().displayImage(UserUtil.getLogo(this),user_head);
    }

    public void toCharge(View view) {
        // Accepts 0.01 through 9999.99. For example, 0 or 10000 shows the range toast and no
        // request is made.
        double money = Double.valueOf(charge_et.getText().toString());
        if (money <= 0 || money >= 10000) {
            showToast("请输入有效金额：大于0元，小于1万元");
            return;
        }
        showLoading2("正在准备支付");
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 12.34 becomes
        // exactly 12.34 rather than its binary expansion.
        final BigDecimal bigDecimal = BigDecimal.valueOf(money);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests payment parameters for this amount using the Alipay wallet deposit way.
                // The last two arguments are passed empty.
                BaseResult baseResult = HttpFactory.getInstance().getPayInfoBeforePay(ChargeActivity.this, bigDecimal, Constant.DEPOSITWAY_ALIPAY_WALLET, "", "");
                if (baseResult.isSuccess()) {
                    TradeOrderMode mode = baseResult.toObject(TradeOrderMode.class);
                    // An empty params string is treated as a failure, the same as an unsuccessful
                    // result.
                    if (!TextUtils.isEmpty(mode.getParams())) {
                        String payInfo = mode.getParams();
                        System.out.println(payInfo);
                        final String info = payInfo;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ChargeActivity.this);
                                String result = alipay.pay(info);

                                // The result is posted instead of handled here because this worker
                                // thread cannot touch views.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        // The dialog closes as soon as the pay thread starts, not when payment
                        // ends. The outcome arrives later through mHandler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showToast("支付失败");
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showToast("支付失败");
                        }
                    });
                }

            }
        }).start();
    }
}
