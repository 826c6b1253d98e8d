/*
 * Lets an employer pay a student's salary for one job application, through the in-app wallet
 * (password popup), through Alipay, or by recording an offline settlement. setupUI reads the
 * intent extras, fills in the student header and attaches the amount watcher. It then starts a
 * background load of the wallet balance and builds the pay-record popup and the password popup.
 * The pay button goes through onlinePay, which dispatches on payWay as set by selectPayMethod. The
 * wallet path hands the request to NumberPWAdapter, while the Alipay path fetches order params,
 * runs PayTask off the main thread and posts the outcome to mHandler. Every background thread
 * returns its UI work through runOnUiThread or mHandler, and onPause/onResume use a flag to reload
 * the balance and records after the screen comes back.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.NumberPWAdapter;
import com.quavalio.companynew.adapter.Pay2RecodeAdapter;
import com.quavalio.companynew.bean.PayResult;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.component.user.model.CompanyWalletExpenditureMode;
import com.quavalio.companynew.mode2.CompanyWalletMode;
import com.quavalio.companynew.mode2.TradeOrderMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面：青团宝支付、支付宝支付以及线下支付
 */
public class ContinuePayActivity extends BaseActivity {
    /**
     * The six digit-indicator views of the password popup, added in on-screen order by
     * initPayPopup. They are shared with NumberPWAdapter and hidden again whenever the popup is
     * dismissed.
     */
    private List<ImageView> images = new ArrayList<ImageView>();
    private PopupWindow payPopupWindow;
    private PopupWindow payRecordsPopupWindow;
    private AlertDialog payPwdErrDialog;
    private AlertDialog offlinePayDialog;
    /**
     * Parsed wallet response, assigned on a worker thread in getWalletDetail. The amount watcher
     * reads its balance, and payByQingtuanbao reads its balance and password-set flag.
     */
    private CompanyWalletMode walletDetail;
    private TextView tv_qtb_balance_show;
    private LinearLayout ll_load;
    private LinearLayout ll_content;
    /**
     * Set in onPause and cleared in onResume after a reload. Because it starts false, the first
     * onResume after creation does not repeat the loads setupUI already started.
     */
    private boolean interrupted = false;
    /**
     * Comes from the extras, defaulting to 0. With 0 the offline button shows and the Alipay
     * success path sends the sign-UI broadcast; with 1 the title gets a pay-records entry. The
     * value is also forwarded to the keypad adapter.
     */
    private int isFirstPay;
    private RelativeLayout qingpay_layout;
    private RelativeLayout alipay_layout;
    /**
     * 1 selects the wallet and 2 selects Alipay. It is reset to 1 on setup and changed only by
     * selectPayMethod; onlinePay ignores any other value.
     */
    private int payWay;
    private NumberPWAdapter adapter;

    private TextView student_name_tv;
    private TextView job_title_tv;
    private TextView job_desc_tv;
    private TextView offline_pay_btn;
    private EditText money_et;
    private EditText remark_tv;
    private Button pay_btn;
    /**
     * Application status from the extras, defaulting to "", so it is never null when the Alipay
     * success branch compares it.
     */
    private String status;
    private String partJobApplyId;
    private RoundImageView iv_header;
    private TextView tv_userface;
    private String studentLogo;
    private String studentName;
    private String jobId;
    private String jobTitle;
    private String jobDesc;

    /**
     * Exposes the password popup so other code can dismiss or query it.
     */
    public PopupWindow getPayPopupWindow() {
        return payPopupWindow;
    }

    /**
     * Order matters here. The content view must exist before getExtrasAndPopulate looks up views,
     * and partJobApplyId must be read before initPayRecordPopup requests the records.
     */
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_salary);
        setTitle("支付");
        getExtrasAndPopulate();
        initPayRecordPopup();
        initPayPopup();
    }

    /**
     * Tag carried by the check-mark ImageView inside each payment-method layout; selectPayMethod
     * finds the image with findViewWithTag.
     */
    private String TAG_STR = "ICON";

    /**
     * Binds the views, copies the extras into fields, fills the header, sets up the title-bar
     * mode, attaches the amount watcher and finally starts the wallet load.
     */
    private void getExtrasAndPopulate() {
        tv_qtb_balance_show = (TextView) findViewById(R.id.tv_qtb_balance_show);
        ll_load = (LinearLayout) findViewById(R.id.ll_load);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        qingpay_layout = (RelativeLayout) findViewById(R.id.qingpay_layout);
        alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
        money_et = (EditText) findViewById(R.id.money_et);
        remark_tv = (EditText) findViewById(R.id.remark_tv);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        // Stays unclickable until the amount watcher sees an amount.
        pay_btn.setClickable(false);
        iv_header = (RoundImageView) findViewById(R.id.iv_header);
        tv_userface = (TextView) findViewById(R.id.tv_userface);
        student_name_tv = (TextView) findViewById(R.id.student_name_tv);
        job_title_tv = (TextView) findViewById(R.id.job_title_tv);
        job_desc_tv = (TextView) findViewById(R.id.job_desc_tv);
        offline_pay_btn = (TextView) findViewById(R.id.offline_pay_btn);

        Bundle bundle = getIntent().getExtras();
        status = bundle.getString("status", "");
        isFirstPay = bundle.getInt("isFirstPay", 0);
        payWay = 1;
        partJobApplyId = bundle.getString("partJobApplyId", "");
        studentLogo = bundle.getString("studentLogo", "");
        studentName = bundle.getString("studentName", "");
        jobId = bundle.getString("jobId", "");
        jobTitle = bundle.getString("jobTitle", "");
        jobDesc = bundle.getString("jobDesc", "");

        // The loading view stays up until getWalletDetail's UI callback swaps it for the content,
        // whether the request succeeds or fails.
        ll_load.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);

        // Only a logo URL starting with "http" is loaded as an image. Otherwise the first
        // character of the name is drawn over the default face (for example "张三" shows "张"), with
        // a fixed character used when the name is empty.
        if (!BaseUtils.isEmpty(studentLogo) && studentLogo.startsWith("http")) {
            ImageLoader.getInstance().displayImage(studentLogo, iv_header);
            tv_userface.setVisibility(View.GONE);
        } else {
            tv_userface.setText(studentName.length() > 0 ? studentName.substring(0, 1) : "青");
            tv_userface.setVisibility(View.VISIBLE);
            iv_header.setImageResource(R.drawable.defult_face);
        }
        student_name_tv.setText(studentName);
        job_title_tv.setText(jobTitle);
        job_desc_tv.setText(jobDesc);

        // Values other than 0 and 1 leave both the offline button and the right title area as the
        // layout defines them.
        if (isFirstPay == 0) {
            offline_pay_btn.setVisibility(View.VISIBLE);
            setRightGone();
        } else if (isFirstPay == 1) {
            offline_pay_btn.setVisibility(View.GONE);
            setRightText("支付记录");
            setRightViewGone();
            // The records popup is built in setupUI and shown on demand, anchored just below the
            // title view.
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payRecordsPopupWindow.showAsDropDown(getTitleView());
                }
            });
        }

        /*
         * 限制金额小数点后最多2位，若输入金额大于账户余额，
         * 立即选择为支付宝支付，即要选中支付宝图标
         */
        money_et.addTextChangedListener(new TextWatcher() {
            private boolean isChanged = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Normalizes the text in up to three rewrites, then compares the amount with the
            // wallet balance. If the amount exceeds the balance it switches the selection to
            // Alipay; nothing here switches it back to the wallet when the amount drops.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            /*保证小数点后只有两位小数*/
                if (s.toString().contains(".")) {
                    // Counts the characters after the point. For "12.345": length 6 minus 1 minus
                    // index 2 gives 3, which is over 2, so the text is cut to subSequence(0, 5) =
                    // "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher synchronously. The shortened text has
                        // only two decimals, so the nested pass does not cut it again.
                        money_et.setText(s);
                        money_et.setSelection(s.length());
                        String moneyStr = money_et.getText().toString();
                        Log.e("inputMoney", moneyStr);
                        Log.e("balance", walletDetail.getBalance() + "");
                        if (!TextUtils.isEmpty(moneyStr) && Double.valueOf(moneyStr) > Double.valueOf(walletDetail.getBalance())) {
                            selectPayMethod(alipay_layout);
                        }
                    }
                }
                /*只输入小数点时前面补0*/
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    money_et.setText(s);
                    money_et.setSelection(2);
                    String moneyStr = money_et.getText().toString();
                    Log.e("inputMoney", moneyStr);
                    Log.e("balance", walletDetail.getBalance() + "");
                    if (!TextUtils.isEmpty(moneyStr) && Double.valueOf(moneyStr) > Double.valueOf(walletDetail.getBalance())) {
                        selectPayMethod(alipay_layout);
                    }
                }
                // Drops any digit typed after a leading zero: "05" becomes "0", while "0.5" is
                // kept because its second character is the point. s may already hold a rewrite
                // from the checks above.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    money_et.setText(s.subSequence(0, 1));
                    money_et.setSelection(1);
                    String moneyStr = money_et.getText().toString();
                    Log.e("inputMoney", moneyStr);
                    Log.e("balance", walletDetail.getBalance() + "");
                    if (!TextUtils.isEmpty(moneyStr) && Double.valueOf(moneyStr) > Double.valueOf(walletDetail.getBalance())) {
                        selectPayMethod(alipay_layout);
                    }
                } else {
                    // Runs for every edit the branch above does not rewrite, so the balance
                    // comparison happens on ordinary typing too.
                    String moneyStr = money_et.getText().toString();
                    Log.e("inputMoney", moneyStr);
                    Log.e("balance", walletDetail.getBalance() + "");
                    if (!TextUtils.isEmpty(moneyStr) && Double.valueOf(moneyStr) > Double.valueOf(walletDetail.getBalance())) {
                        selectPayMethod(alipay_layout);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //有输入金额时，按钮可用
                String money = editable.toString();
                if (TextUtils.isEmpty(money)) {
                    pay_btn.setBackgroundResource(R.drawable.sp_gray_solid_pw);
                    pay_btn.setClickable(false);
                    pay_btn.setTextColor(getResources().getColor(R.color.time_color));
                } else {
                    pay_btn.setBackgroundColor(getResources().getColor(R.color.height_green));
                    pay_btn.setClickable(true);
                    pay_btn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        // Started last, after the watcher is attached; until its callback runs, the content stays
        // hidden behind the loading view.
        getWalletDetail();
    }

    /**
     * 获取钱包信息
     */
    private void getWalletDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult baseResult = HttpFactory.getInstance().getWalletDetail(ContinuePayActivity.this);
                walletDetail = baseResult.toObject(CompanyWalletMode.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseResult.isSuccess()) {
                            ll_load.setVisibility(View.GONE);
                            ll_content.setVisibility(View.VISIBLE);
                            tv_qtb_balance_show.setText("青团宝余额" + walletDetail.getBalance());
                        } else {
                            ll_load.setVisibility(View.GONE);
                            ll_content.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 支付密码错误弹出框
     */
    private void initPayPwdErrDialog() {
        if (payPwdErrDialog == null) {
            payPwdErrDialog = new AlertDialog(this).setDisplayMsg("", "支付密码不正确", false);
            payPwdErrDialog.setNegative("重新输入", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            payPwdErrDialog.setPositive("忘记密码", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseUtils.startActivity(ContinuePayActivity.this, ResetPayPwActivity.class);
                    payPwdErrDialog.dismiss();
                }
            });
        }
    }

    // 支付记录弹出框
    private void initPayRecordPopup() {
        View viewPopup = LayoutInflater.from(this).inflate(R.layout.pay_recode_item, null);
        View rootView = viewPopup.findViewById(R.id.list_pay_recode);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUtils.getScreenHeight(this) * 2 / 3));
        final ListView list_pay_recode = (ListView) viewPopup.findViewById(R.id.list_pay_recode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult baseResult = HttpFactory.getInstance().getApplyPayRecords(ContinuePayActivity.this, partJobApplyId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because setAdapter touches the view; the list is
                        // rebuilt from the whole response each time.
                        List<CompanyWalletExpenditureMode> data = baseResult.toArray(CompanyWalletExpenditureMode.class);
                        Pay2RecodeAdapter adapter = new Pay2RecodeAdapter(ContinuePayActivity.this, data);
                        list_pay_recode.setAdapter(adapter);
                        list_pay_recode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            }
                        });
                    }
                });
            }
        }).start();

        payRecordsPopupWindow = new PopupWindow(viewPopup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        payRecordsPopupWindow.setFocusable(true);
        // Integer.MIN_VALUE is 0x80000000, which as an ARGB colour is black at half alpha, giving
        // the popup a dimmed background.
        payRecordsPopupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));

    }

    // 密码输入界面的初始化
    private void initPayPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here triggers the dismiss listener below, which resets the dots and
                // the adapter.
                payPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseUtils.startActivity(ContinuePayActivity.this, ResetPayPwActivity.class);
                payPopupWindow.dismiss();
            }
        });

        MyGridView grid_view = (MyGridView) view.findViewById(R.id.grid_view);
        images.add((ImageView) view.findViewById(R.id.oneIv));
        images.add((ImageView) view.findViewById(R.id.twoIv));
        images.add((ImageView) view.findViewById(R.id.threeIv));
        images.add((ImageView) view.findViewById(R.id.fourIv));
        images.add((ImageView) view.findViewById(R.id.fiveIv));
        images.add((ImageView) view.findViewById(R.id.sixIv));
        adapter = new NumberPWAdapter(this, images);
        grid_view.setAdapter(adapter);
        // Spans the screen width and sizes its height to the keypad; being focusable and touchable
        // outside lets a tap outside close it.
        payPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        // Hides every digit indicator and clears the adapter, so the next time the popup opens it
        // starts with no digits entered.
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (ImageView view : images) {
                    view.setVisibility(View.INVISIBLE);
                }
                adapter.clearData();
            }
        });

        // Passes the popup to the adapter so the keypad can close it itself.
        adapter.setPopupWindow(payPopupWindow);

    }

    /**
     * Called with one of the two method layouts, including from the amount watcher. It swaps the
     * check-mark images and sets payWay; any other view id changes nothing.
     */
    public void selectPayMethod(View v) {
        switch (v.getId()) {
            case R.id.qingpay_layout:
                ((ImageView) qingpay_layout.findViewWithTag(TAG_STR)).setImageResource(R.drawable.pay_choose1);
                ((ImageView) alipay_layout.findViewWithTag(TAG_STR)).setImageResource(R.drawable.pay_choose);
                payWay = 1;
                break;
            case R.id.alipay_layout:
                ((ImageView) alipay_layout.findViewWithTag(TAG_STR)).setImageResource(R.drawable.pay_choose1);
                ((ImageView) qingpay_layout.findViewWithTag(TAG_STR)).setImageResource(R.drawable.pay_choose);
                payWay = 2;
                break;
        }
    }

    /**
     * Converts jobId with Long.valueOf before opening the job detail screen.
     */
    public void toJobDetail(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("partJobId", Long.valueOf(jobId));
        BaseUtils.startActivity(this, WorkDetailActivity.class, bundle);
    }

    /**
     * Asks for confirmation before recording an offline payment. The dialog and its listeners are
     * built only on the first call, but payMoney is refreshed on every tap, so the confirm handler
     * always sends the latest amount.
     */
    public void offlinePay(View v) {
        final String money = money_et.getText().toString();
        payMoney = money;
        if (offlinePayDialog == null) {
            offlinePayDialog = new AlertDialog(this).setDisplayMsg("提示", "您已确定向学生线下支付工资？", false);
            offlinePayDialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    offlinePayDialog.dismiss();
                }
            });
            offlinePayDialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remark is read at confirm time, so edits made while the dialog is open
                    // are included.
                    final String remark = remark_tv.getText().toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Status "ALREADY_SETTLEMENT_OFFLINE" marks the salary as settled
                            // outside the app; the last argument is passed empty.
                            final BaseResult baseResult = HttpFactory.getInstance().paySalary(ContinuePayActivity.this, partJobApplyId, payMoney, remark, "ALREADY_SETTLEMENT_OFFLINE", "");

                            if (baseResult.isSuccess()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success it notifies list screens, tells the sign
                                        // screen the application is now ALREADY_SETTLEMENT,
                                        // returns RESULT_OK and closes.
                                        BroadcastUtils.refrashToPay(ContinuePayActivity.this, Long.valueOf(partJobApplyId), 1, "");
                                        Toast.makeText(ContinuePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        offlinePayDialog.dismiss();
                                        //这里广播到UI
                                        Intent intent = new Intent();
                                        intent.putExtra("status",Constant.ALREADY_SETTLEMENT);
                                        intent.setAction("AFTER_PAY_REFRESH_SIGN_UI");
                                        sendBroadcast(intent);

                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the server's message is shown and the screen
                                        // stays open for another try.
                                        Toast.makeText(ContinuePayActivity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                                        offlinePayDialog.dismiss();
                                    }
                                });
                            }

                        }
                    }).start();
                }
            });
        }
        offlinePayDialog.show();
    }

    /**
     * Rejects zero or negative amounts and stores the raw text in payMoney for the result screen.
     * It then dispatches on payWay; each pay method parses the text again and applies its own
     * limit.
     */
    public void onlinePay(View v) {
        double money_d = Double.valueOf(money_et.getText().toString());

        if (money_d <= 0) {//若金额小于等于0，提示检查金额
            Toast.makeText(this, "请输入有效金额", Toast.LENGTH_SHORT).show();
        } else {
            payMoney = money_et.getText().toString();
            BigDecimal money = new BigDecimal(money_d);

            if (payWay == 1) {
                payByQingtuanbao();
            } else if (payWay == 2) {
                payByAlipay();
            }
        }
    }

    /**
     * 青团宝支付：
     * 未设置支付密码时，提示并跳转青团宝页面开通，
     * 已设置则弹出支付密码输入框
     */
    private void payByQingtuanbao() {
        double parseDouble = Double.valueOf(money_et.getText().toString());
        if (parseDouble <= 0) {
            showToast("请输入有效金额");
        } else if (parseDouble >= 20000) {
            showToast("青团宝支付工资，金额大于2万元请联系星河公司客服组");
        } else {
            String remark = remark_tv.getText().toString();
            UserUtil.setWalletBalance(this, walletDetail.getBalance() + "");

            if (!walletDetail.isPasswordSetted()) {
                Toast.makeText(ContinuePayActivity.this, "您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值", Toast.LENGTH_LONG).show();
                BaseUtils.startActivityForResult(this, BalanceActivity.class, new Bundle(), 1);
            } else {
                //输入支付密码，弹出支付密码弹框
                adapter.clearData();

                // The amount goes over as String.valueOf(double), so "12.50" is sent as "12.5" and
                // "100" as "100.0".
                adapter.setRequestData(partJobApplyId, String.valueOf(parseDouble), remark, status, studentName, isFirstPay);
                payPopupWindow.showAtLocation(pay_btn, Gravity.FILL_HORIZONTAL, 0, 0);
            }
        }

    }

    /**
     * 向服务器请求支付信息，调起支付宝SDK，成功回调，失败回调
     * <p/>
     * 若期望支付金额不小于10000，提示金额须小于1万元，或使用青团宝支付，或联系客服
     */
    private void payByAlipay() {
        final double parseDouble = Double.valueOf(money_et.getText().toString());
        final BigDecimal bigDecimal;
        if (parseDouble <= 0) {
            showToast("请输入有效金额");
        } else if (parseDouble >= 10000) {
            showToast("支付宝支付工资，金额须小于1万元，大于1万请转用青团宝，或者联系我们客服");
        } else {
            // BigDecimal.valueOf goes through Double.toString, so 12.34 stays 12.34 rather than
            // becoming the long binary expansion new BigDecimal(double) would give.
            bigDecimal = BigDecimal.valueOf(parseDouble);
            final String remark = remark_tv.getText().toString();

            // Each branch of the worker dismisses this dialog on the UI thread; on success that
            // happens right after the payment thread starts, not when payment ends.
            showLoading2("正在准备支付");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseResult baseResult = HttpFactory.getInstance().getPayInfoBeforePay(ContinuePayActivity.this, bigDecimal, Constant.DEPOSITWAY_ALIPAY_WALLET, partJobApplyId, remark);
                    if (baseResult.isSuccess()) {
                        final TradeOrderMode tradeOrderMode = baseResult.toObject(TradeOrderMode.class);
                        if (!TextUtils.isEmpty(tradeOrderMode.getParams())) {
                            final String payInfo = tradeOrderMode.getParams();
                            System.out.println(payInfo);
                            // PayTask.pay blocks until the Alipay flow returns, so it must stay
                            // off the main thread; its raw result string travels in msg.obj.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ContinuePayActivity.this);
                                    String result = alipay.pay(payInfo);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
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

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Raw amount text from the last onlinePay or offlinePay call. It is sent in the offline
     * request and shown on the result screen.
     */
    private String payMoney;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the SDK's result string; only resultStatus decides the
                    // branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                            /**
                             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                             */
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    System.out.println(resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ContinuePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        BroadcastUtils.refrashToPay(ContinuePayActivity.this, Long.valueOf(partJobApplyId), 1, "");

                        // Reuses the original extras bundle, so the result screen receives every
                        // incoming extra plus the keys added here.
                        Bundle bundle = getIntent().getExtras();
                        /**
                         * 跳转到支付成功界面，
                         * 若是首次支付要发广播给签到界面
                         * 改变签到按钮的状态
                         */
                        if (status.equalsIgnoreCase(Constant.COMPLETE) || status.equalsIgnoreCase(Constant.COMPLETE_EVALUATION)) {
                            bundle.putString("key", "pay_success_after_evaluate");

                        } else if (status.equalsIgnoreCase(Constant.ALREADY_SETTLEMENT) || status.equalsIgnoreCase(Constant.TO_EVALUATION) || status.equalsIgnoreCase(Constant.TO_SETTLEMENT) || status.equalsIgnoreCase(Constant.ALREADY_WORK)) {
                            bundle.putString("key", "pay_success");
                        }

                        bundle.putString("status", status);
                        bundle.putString("money", payMoney);
                        BaseUtils.startActivity(ContinuePayActivity.this, ChargeResultActivity.class, bundle);

                        // Only a first payment (isFirstPay 0) tells the sign screen to show
                        // ALREADY_SETTLEMENT; later payments just return RESULT_OK.
                        if (isFirstPay == 0) {
                            //这里广播到UI
                            Intent intent = new Intent();
                            intent.putExtra("status",Constant.ALREADY_SETTLEMENT);
                            intent.setAction("AFTER_PAY_REFRESH_SIGN_UI");
                            sendBroadcast(intent);
                        }
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // For "8000" the screen stays open and only shows that the result is still
                        // being confirmed.
                        Toast.makeText(ContinuePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContinuePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Shows whatever msg.obj holds, appended to the label.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(ContinuePayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*
     * 页面从后台返回时，重新获取钱包信息和支付记录
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (interrupted) {
            getWalletDetail();
            initPayRecordPopup();
            interrupted = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including opening BalanceActivity or the reset-password screen, marks the
        // data for reload.
        interrupted = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
