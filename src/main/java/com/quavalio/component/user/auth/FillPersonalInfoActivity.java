/*
 * Runs the personal-merchant verification screen: it loads existing verification data, collects a
 * name and ID number, submits them, pays the returned order through Alipay, then polls the server
 * until the bond shows as paid. initData creates the API service and calls getData, which fills
 * the form through resumeAuth. The bottom button runs personalUserAuth, then personalAuth,
 * dealPersonalAuth, payByAlipay and checkServerPayStatus. Polling results come back as Handler
 * messages to handleMessage, which shows success or re-checks. mChargerName and mIdCardNum are
 * cached copies of the inputs, refreshed by focus, keyboard and text events, and checkRetryCount
 * limits the polling.
 */
package com.quavalio.component.user.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.company.pay.AliPayTask;
import com.quavalio.component.user.R;
import com.quavalio.company.company.component.KeyboardChangeListener;
import com.quavalio.component.user.auth.presenter.FillPersonalInfoPresenter;
import com.quavalio.component.user.event.RefreshQTPayEvent;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.quavalio.component.user.model.CompnayAuthStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;
import tracking.click.ClickTracker;

/**
 * 个人商家认证填写信息 && 个人商家支付保证金
 */
@Route(path = "/user/main/auth/personalFillInfo", name = "个人商家认证")
public class FillPersonalInfoActivity extends BaseActivity<FillPersonalInfoPresenter> implements View.OnClickListener,
        KeyboardChangeListener.KeyBoardListener, View.OnFocusChangeListener, Handler.Callback {
    /**
     * Tag passed to printLog in onKeyboardChange.
     */
    public String TAG = FillPersonalInfoActivity.class.getSimpleName();
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * Status-poll message codes: checkServerPayStatus and retryServerPayStatus send them, and
     * handleMessage acts on them; 300 shows the success dialog and 400 either re-checks or gives
     * up.
     */
    public static final int CHECK_SERVER_PAY_STATUS_IS_OK = 300;
    public static final int CHECK_SERVER_PAY_STATUS_NOT_OK = 400;
    public EditText edtChargerName, edtIdCard;
    public TextView tvBottomBtn, tvAssure, tvAuthFailedInfo;

    public AccountApiService accountApiService;
    /**
     * Cached, trimmed input values written by checkBottomBtnStatus. personalUserAuth re-reads the
     * name but not the ID number, so a submit relies on an earlier focus, text or keyboard event
     * having stored mIdCardNum.
     */
    public String mChargerName, mIdCardNum;
    public CompanyAuthEntity mInfo;
    public AlertDialog2 resultDialog;
    /**
     * Stays 0 unless the launch extras set it; a value of 1 records a statistics event when
     * submission succeeds.
     */
    public int fromWhere = 0;
    public KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Counts status checks that did not confirm payment; it is never reset, so it limits polling
     * for the whole life of the activity.
     */
    public int checkRetryCount = 0;
    /**
     * Created in initView with this activity as its Callback, so delayed messages reach
     * handleMessage on the thread that built it; onDestroy clears pending messages.
     */
    public Handler mHandler;

    /**
     * Starts an AliPayTask with the server-issued order string. Only status "9000" leads to server
     * verification, and the loading indicator stays up until handleMessage dismisses it; other
     * statuses end the flow here.
     */
    private void payByAlipay(final String orderInfo) {

        new AliPayTask(this, orderInfo, new AliPayTask.AlipayResultCallback() {
            @Override
            public void onAliPaySuccess(PayResult result) {
                // On the "9000" path this loading indicator is dismissed by handleMessage; on the
                // other paths it is dismissed just below.
                showloading("处理中…");
                result.getResult();// 同步返回需要验证的信息
                String resultStatus = result.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功后去请求服务器 验证支付状态
                    checkServerPayStatus();
                } else {
                    // Posting LoginEvent(true) lets subscribers refresh their state even though
                    // the payment did not complete.
                    RxBus.getInstance().post(new LoginEvent(true));
                    dismissLoading();
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showLongToast("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败
                        resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                        resultDialog.setIvIcon(R.mipmap.pay_err);
                        // The no-op listener replaces any listener left on the shared dialog, such
                        // as the success one that finishes the activity, so dismissing a failure
                        // notice keeps the user on the form.
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // Skips showing the dialog when the activity is already finishing, since
                        // its window could no longer be attached.
                        if (!isFinishing())
                            resultDialog.show();

                    }
                }
            }
        }).start();

    }


    public static void launch() {
        BaseActivity.launchActivity("/user/main/auth/personalFillInfo");
    }

    public static void launch(Bundle extras) {
        BaseActivity.launchActivity("/user/main/auth/personalFillInfo", extras);
    }

    @Override
    public FillPersonalInfoPresenter createPresenter() {
        return new FillPersonalInfoPresenter();
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_fill_personal_info;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * fromWhere keeps its default of 0 when there are no extras or the key is absent.
     */
    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle argument = getIntent().getExtras();
        if (argument != null) {
            if (argument.containsKey("KEY_AUTH_FROM_WHERE")) {
                fromWhere = argument.getInt("KEY_AUTH_FROM_WHERE");
            }
        }
    }

    @Override
    public void initView(View rootView) {
        setTitle("个人商家认证");
        // The right-hand title action records the click with both trackers and then opens the
        // online customer-service chat.
        setRightText("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                showShortToast("联系客服");
                QUtils.contactToQiYuOnline(FillPersonalInfoActivity.this);
            }
        });
        edtChargerName = (EditText) findViewById(R.id.etv_chargerName);
        // Changes to the name field do not refresh the cached values; only a focus change,
        // keyboard hide or ID edit does that.
        edtChargerName.addTextChangedListener(new BlanksTextWatcher(edtChargerName));
        edtChargerName.setOnFocusChangeListener(this);


        edtIdCard = findViewById(R.id.edt_id_card);
        edtIdCard.setOnFocusChangeListener(this);
        // Every edit to the ID field refreshes both cached values through checkBottomBtnStatus.
        edtIdCard.addTextChangedListener(new IDCardTextWatcher());


        tvBottomBtn = (TextView) findViewById(R.id.tv_pay_and_submit);
        tvBottomBtn.setOnClickListener(this);

        tvAssure = (TextView) findViewById(R.id.assure_tv);

        tvAuthFailedInfo = (TextView) findViewById(R.id.tv_auth_failed_info);
        // One single-button dialog serves both the failure and success results; each use resets
        // its message, icon and dismiss listener.
        resultDialog = new AlertDialog2(FillPersonalInfoActivity.this);
        resultDialog.setOneBotton();

        // Hiding the soft keyboard refreshes the cached inputs through onKeyboardChange.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        mHandler = new Handler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The service must exist before any request; getData and personalAuth skip their calls
        // when it is null.
        accountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        // onFinished in getData's callback dismisses this indicator.
        showloading("初始化…");
        getData();
    }

    /**
     * Loads the merchant's verification info. A success result is parsed into mInfo and shown by
     * resumeAuth. A failure whose message contains "未提交" still carries data, so it is parsed the
     * same way and can also reveal payed_tv when the bond status key is "3". Other failures only
     * show a toast.
     */
    private void getData() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult t) {
                if (t == null) {
                    showLongToast("数据异常");
                } else if (t.isSuccess()) {
                    {
                        mInfo = RESTResult.toObject(t.getData().toString(), CompanyAuthEntity.class);
                        if (mInfo == null) {
                            showLongToast("初始化信息失败");
                        } else {
                            resumeAuth();
                        }
                    }
                } else {
                    if (t.getErrMsg() != null) {
                        if (t.getErrMsg().contains("未提交")) {
                            {
                                mInfo = RESTResult.toObject(t.getData().toString(), CompanyAuthEntity.class);
                                if (mInfo == null) {
                                    showLongToast("初始化信息失败");
                                } else {
                                    resumeAuth();
                                    if (mInfo.getCompanyBondStatus() != null) {
                                        if ("3".equalsIgnoreCase(mInfo.getCompanyBondStatus().getKey())) {
                                            findViewById(R.id.payed_tv).setVisibility(View.VISIBLE);
                                        }
                                    }

                                }
                            }
                        } else {
                            showLongToast(t.getErrMsg());
                        }
                    } else {
                        showLongToast(t.getErrMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Network or parse errors only show a toast; false keeps the activity open.
                dealErrorMsg(t.getMessage(), false);
            }
        };
        if (accountApiService != null) {
            // bindToLifecycle ties the subscription to this activity's lifecycle, so the callback
            // is not delivered after the matching lifecycle event.
            accountApiService.getCompanyAuthInfo().compose(Utils.normalSchedulers()).compose(this.<RESTResult>bindToLifecycle()).subscribe(callback);
        }
    }

    /**
     * Checks connectivity, re-reads the name and requires both values. A lowercase check letter is
     * normalised before sending, so an ID ending in "x" is sent ending in "X".
     */
    private void personalUserAuth() {
        if (!NetworkUtils.isNetAvailable()) {
            showShortToast("网络异常请检查网络后稍后重试");
            return;
        }

        mChargerName = edtChargerName.getText().toString().trim();

        if (TextUtils.isEmpty(mChargerName)) {
            showShortToast("请填写姓名");
            return;
        } else if (TextUtils.isEmpty(mIdCardNum)) {
            showShortToast("请填写身份证号");
            return;
        }
        personalAuth(mChargerName, mIdCardNum.replace("x", "X"));

    }

    /**
     * Fills the name from the server, or from the user cache when the server has none. The ID
     * number, bond amount and status label are set only when the server returned an ID. Because
     * the name is set first, setting the ID fires IDCardTextWatcher, which stores both prefilled
     * values in mChargerName and mIdCardNum.
     */
    private void resumeAuth() {
        String cName;
        cName = QUtils.isEmpty(mInfo.getChargerName()) ? UserCacheUtils.getInstance(mContext).getChargeName()
                : mInfo.getChargerName();
        edtChargerName.setText(cName);

        final String idCard = mInfo.getAuthenticateNo();
        if (!TextUtils.isEmpty(idCard)) {
            edtIdCard.setText(idCard);
            tvAssure.setText(String.valueOf(mInfo.getBondMoney()));
            // Authenticated key "3" locks both inputs, leaves the button usable and shows the
            // unpaid label; any other key hides the label.
            if (mInfo.getAuthenticated() != null && "3".equals(mInfo.getAuthenticated().getKey())) {
                edtChargerName.setEnabled(false);
                edtIdCard.setEnabled(false);
                tvBottomBtn.setEnabled(true);
                tvAuthFailedInfo.setVisibility(View.VISIBLE);
                tvAuthFailedInfo.setText("未支付成功！");
            } else {
                tvAuthFailedInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server for the current company status. When company data is present, it caches the
     * company info, auth key, bond status key and, when present, the type key. A bond key of "3"
     * sends the OK message at once; anything else counts a miss and schedules a re-check after 3
     * seconds.
     */
    private void checkServerPayStatus() {
        RxCallback<RESTResult> checkCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult t) {
                if (t != null) {
                    if (t.isSuccess()) {
                        CompnayAuthStatus aimStatus = RESTResult.toObject(t.getData().toString(), CompnayAuthStatus.class);
                        if (aimStatus != null && aimStatus.getCompany() != null) {
                            UserCacheUtils.getInstance(mContext).setCompanyAuthInfo(aimStatus.getCompany());
                            UserCacheUtils.getInstance(mContext).setAuthKey(aimStatus.getCompany().getAuthenticated().getKey());
                            UserCacheUtils.getInstance(mContext).setBondStatusKey(aimStatus.getCompany().getCompanyBondStatus().getKey());
                            if (aimStatus.getCompany().getCompanyType() != null && aimStatus.getCompany().getCompanyType().getKey() != null)
                                UserCacheUtils.getInstance(mContext).setCompanyTypeKey(aimStatus.getCompany().getCompanyType().getKey());
                            if (mHandler != null && "3".equals(aimStatus.getCompany().getCompanyBondStatus().getKey())) {
                                mHandler.sendEmptyMessage(CHECK_SERVER_PAY_STATUS_IS_OK);
                            } else {
                                checkRetryCount++;
                                mHandler.sendEmptyMessageDelayed(CHECK_SERVER_PAY_STATUS_NOT_OK, 3 * 1000);
                            }
                        } else {
                            // A missing company, an unsuccessful result, a null result or an error
                            // all go through retryServerPayStatus, which has the same effect as a
                            // non-"3" bond key.
                            retryServerPayStatus();
                        }
                    } else {
                        ToastUtils.showLongToast("数据异常");
                        retryServerPayStatus();
                    }
                } else {
                    ToastUtils.showLongToast("数据异常");
                    retryServerPayStatus();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                retryServerPayStatus();
            }
        };
        accountApiService.getCompanyAuthStatus().compose(Utils.normalSchedulers()).compose(this.<RESTResult>bindToLifecycle()).subscribe(checkCallback);

    }


    /**
     * Counts a miss and schedules message 400 after 3000 ms; handleMessage then decides whether to
     * query again.
     */
    private void retryServerPayStatus() {
        checkRetryCount++;
        mHandler.sendEmptyMessageDelayed(CHECK_SERVER_PAY_STATUS_NOT_OK, 3 * 1000);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        printLog(TAG, "onKeyboardChange() called with: isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
        // Only hiding the keyboard refreshes the cached inputs; showing it only logs.
        if (!isShow) {
            checkBottomBtnStatus();
        }
    }

    /**
     * Pending poll messages are removed before super.onDestroy so a delayed check does not run
     * afterwards. Every destruction of this activity then opens the bottom navigation screen.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        BottomNavigationActivity.launch();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // The bottom button is the only view registered with this listener, and it starts
        // submission.
        if (v.getId() == R.id.tv_pay_and_submit) {
            personalUserAuth();
        }
    }

    /**
     * 保证金支付接口
     *
     * @param chargerName
     * @param idNo
     */
    public void personalAuth(String chargerName, String idNo) {
        // On the success path this indicator stays up through payment and polling; only the
        // failure branches below dismiss it.
        showloading("正在提交审核");
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult t) {
                if (t != null) {
                    // Payment starts only when the success flag is set and the code equals 4037.
                    // Any other result, even a successful one, is handled as an error with the
                    // server message.
                    if (t.isSuccess() && t.getCode() == 4037) {
                        if (1 == fromWhere) {
                            //保证金支付埋点
                            StatisticsUtils.simpleStatisticsAction("C0020013");
                        }
                        CompanyAuthEntity bean = RESTResult.toObject(t.getData().toString(), CompanyAuthEntity.class);
                        dealPersonalAuth(bean);
                    } else {
                        dismissLoading();
                        dealErrorMsg(t.getMsg(), false);
                    }
                } else {
                    dismissLoading();
                    dealErrorMsg("数据异常", false);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dismissLoading();
                dealErrorMsg(t.getMessage(), false);
            }
        };
        if (accountApiService != null) {
            accountApiService.addPersonalCompany(chargerName, idNo)
                    .compose(Utils.<RESTResult>normalSchedulers())
                    .compose(this.<RESTResult>bindToLifecycle())
                    .subscribe(callback);
        }

    }

    /**
     * Both inputs share this listener, so gaining or losing focus in either field refreshes both
     * cached values.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        checkBottomBtnStatus();
    }

    /**
     * Only copies the trimmed text of both fields into mChargerName and mIdCardNum; it does not
     * change the button itself.
     */
    private void checkBottomBtnStatus() {
        mChargerName = edtChargerName.getText().toString().trim();

        mIdCardNum = edtIdCard.getText().toString().trim();
    }

    /**
     * Uses the entity's params as the Alipay order string, replacing an empty one with a
     * placeholder text that is still passed on. A null bean starts no payment.
     */
    public void dealPersonalAuth(CompanyAuthEntity bean) {
        if (bean != null) {
            String params = bean.getParams();
            if (TextUtils.isEmpty(params)) {
                params = "qts params is null";
            }

            payByAlipay(params);
        }
    }

    /**
     * Shows the message and finishes only when isFinish is true; every caller in this activity
     * passes false.
     */
    public void dealErrorMsg(String msg, boolean isFinish) {
        showShortToast(msg);
        if (isFinish) {
            finish();
        }

    }


    /**
     * Only afterTextChanged acts, and it refreshes the cached inputs after each edit.
     */
    public class IDCardTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable etEditable) {
            checkBottomBtnStatus();
        }
    }

    /**
     * Runs on the Handler's thread for messages from the status poll. The OK code posts three
     * refresh events and shows the success dialog, whose dismissal finishes the activity.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // This message's obj is shown verbatim in the toast.
            case SDK_CHECK_FLAG:
                showLongToast("检查结果为：" + msg.obj);
                break;
            case CHECK_SERVER_PAY_STATUS_IS_OK:
                RxBus.getInstance().post(new LoginEvent(true));
                RxBus.getInstance().post(new LoadAuthStatusEvent(true));
                RxBus.getInstance().post(new RefreshQTPayEvent());

                dismissLoading();

                //支付成功
                resultDialog.setDisplayMsg("支付成功", "您已成功支付保证金", true);
                resultDialog.setIvIcon(R.mipmap.pay_success);
                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        FillPersonalInfoActivity.this.finish();
                    }
                });
                resultDialog.show();
                break;

            case CHECK_SERVER_PAY_STATUS_NOT_OK:
                // With the first check at count 0, a miss makes it 1 and this branch checks again;
                // a second miss makes it 2, so the next message posts the refresh events and
                // closes the screen without a result dialog. That gives at most two status queries
                // per activity.
                if (checkRetryCount < 2) {
                    checkServerPayStatus();
                } else {
                    RxBus.getInstance().post(new LoginEvent(true));
                    RxBus.getInstance().post(new LoadAuthStatusEvent(true));
                    dismissLoading();
                    finish();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
