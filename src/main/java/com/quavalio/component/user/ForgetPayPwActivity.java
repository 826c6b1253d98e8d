/*
 * Runs the first step of resetting a forgotten payment password. On start it fetches the account's
 * mobile number from the server into a read-only field, and the content layout stays hidden until
 * that request finishes, whatever the outcome. The user then requests a verification code, which
 * starts a 30-second lockout on the resend control, and submits the code. The server validates the
 * code, and on success the password-setting screen opens with the code in its bundle. This screen
 * closes itself when a SetPayPwdSuccessEvent arrives on RxBus, or when a result with request code
 * 2 comes back OK.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.quavalio.component.user.http.AccountApiOldService;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * The route path here and the string literal in launch() are separate copies, so both must change
 * together.
 */
@Route(name = "充值密码", path = "/user/pay/center/reset/password")
public class ForgetPayPwActivity extends BaseActivity {
    public EditText evMobile, evVerify;
    public TextView btVerify;
    public Button btNext;
    public RelativeLayout content_layout;
    /**
     * Both fields are re-read from the inputs on each tap, and the success callback of toNextStep
     * reads code later, so it forwards the value that was submitted.
     */
    public String mobile, code;

    /**
     * Shows a loading dialog, and onFinished hides it and reveals the content whether the request
     * succeeded or failed. The field is filled only for a successful result, a non-success result
     * leaves it empty without a message, and only a null result shows a toast.
     */
    private void getMobileNo() {
        showloading("初始化数据...");
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
                content_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // initView removes the key listener, so this server value cannot be
                        // retyped by keyboard, though to_clear can still empty it.
                        evMobile.setText(result.getData().toString());
                    }
                } else {
                    ToastUtils.showLongToast("数据异常");
                }
            }
        };
        // The request carries an empty parameter map, and its result drives the callback above.
        RxRetrofitClient
                .getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .getMobileNoForForgetPayPwd(new HashMap<>())
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    public static void launch() {
        launchActivity("/user/pay/center/reset/password");
    }

    /**
     * Counts 30 s in 1 s ticks, and each tick shows the remaining whole seconds by integer
     * division, for example 24,600 ms gives 24. Clickability is re-disabled on every tick and
     * restored only in onFinish.
     */
    public CountDownTimer cuntDown = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btVerify.setClickable(false);
            btVerify.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            btVerify.setText("重新获取");
            btVerify.setClickable(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pay_pwd_validate_code;
    }

    /**
     * Rejects a badly formed number and a missing network before any request; the request itself
     * sends an empty parameter map, not the typed number.
     */
    public void getValidateCode(View view) {
        mobile = evMobile.getText().toString();
        if (!QUtils.isMobileNO(mobile)) {
            showLongToast("手机号码错误");
            return;
        }

        if (NetworkUtils.isNetAvailable()) {
            RxCallback callback = new RxCallback<RESTResult>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }

                @Override
                public void onFinished() {
                    dismissLoading();
                    content_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(RESTResult result) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            // The countdown starts only after a successful response, so a failed
                            // request leaves the resend control usable at once.
                            cuntDown.start();
                            evVerify.requestFocus();
                            ToastUtils.showLongToast("获取验证码成功");
                        } else {
                            // A non-success response shows the server's own message rather than a
                            // fixed text.
                            ToastUtils.showLongToast(result.getMsg());
                        }
                    } else {
                        ToastUtils.showLongToast("数据异常");
                    }
                }
            };
            RxRetrofitClient
                    .getInstance()
                    .getRetrofit()
                    .create(AccountApiOldService.class)
                    .getVerifyCodeForgetPayPwd(new HashMap<>())
                    .compose(Utils.normalSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(callback);
        } else {
            showLongToast("网络不可用，请检查网络是否正常");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The callbacks of this request touch content_layout and evMobile, so those views must
        // already be bound when the response arrives.
        getMobileNo();
    }

    @Override
    public void initView(View v) {
        setTitle("忘记支付密码");
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        evMobile = (EditText) findViewById(R.id.evMobile);
        evVerify = (EditText) findViewById(R.id.evVerify);
        btVerify = (TextView) findViewById(R.id.btVerify);
        btNext = (Button) findViewById(R.id.bt_next);

        // Hidden here and made visible only by the onFinished of a request, so the form never
        // shows before the mobile number lookup ends.
        content_layout.setVisibility(View.GONE);
        // A null key listener stops keyboard input, so the number shown comes from getMobileNo.
        evMobile.setKeyListener(null);
        evVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code enables the Next button with a solid colour, and clearing the
                // field disables it and restores the drawable background. Before the first edit
                // the button keeps whatever state the layout gives it.
                if (s.toString().length() > 0) {
                    btNext.setBackgroundColor(getResources().getColor(R.color.greenDark));
                    btNext.setClickable(true);
                    btNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btNext.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
                    btNext.setClickable(false);
                    btNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void clickErrorRefresh() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only for an OK result with request code 2; other results leave this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            finish();
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unRegisterReceiver() {
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable disposable) {
        super.onRegisterDisposable(disposable);
        // The subscription goes into the disposable set passed in by the base class. Finishing on
        // SetPayPwdSuccessEvent removes this step once the password has been set on the later
        // screen.
        disposable.add(RxBus.getInstance().toObservable(this, SetPayPwdSuccessEvent.class).subscribe(new Consumer<SetPayPwdSuccessEvent>() {
            @Override
            public void accept(SetPayPwdSuccessEvent event) throws Exception {
                finish();
            }
        }));
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Checks run in order: number format, non-empty code, then network. Each failure shows a toast
     * and returns before any request is made.
     */
    public void toNextStep(View view) {
        mobile = evMobile.getText().toString();
        code = evVerify.getText().toString();
        if (!QUtils.isMobileNO(mobile)) {
            showLongToast(R.string.user_mobile_invalid);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showLongToast(R.string.user_code_invalid);
            return;
        }

        if (!NetworkUtils.isNetAvailable()) {
            showLongToast("请检查您的网络");
            return;
        }

        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
                content_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // The validated code travels under the key verifyCode, and this screen
                        // stays open until the success event or result closes it.
                        bundle.putString("verifyCode", code);
                        PaySettingBalancePwdActivity.launch(bundle);
                    } else {
                        showLongToast(result.getErrMsg());
                    }
                } else {
                    ToastUtils.showLongToast("数据异常");
                }
            }
        };
        RxRetrofitClient
                .getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .validateVerifyCodeForForgetPayPwd(code)
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Empties the mobile field only when it has text, so tapping on an empty field does nothing.
     */
    public void to_clear(View view) {

        if (!TextUtils.isEmpty(evMobile.getText().toString())) {
            evMobile.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer before the base teardown stops later ticks from writing to the
        // resend control of a destroyed screen.
        cuntDown.cancel();
        super.onDestroy();
    }

}
