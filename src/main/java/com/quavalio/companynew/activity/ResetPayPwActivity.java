/*
 * Runs the first step of resetting the payment password. The account's mobile number is loaded
 * from the server on a worker thread and shown read-only. The user can request a verification
 * code, which starts a 30-second resend countdown, and can then submit the code for server
 * validation. Each network call runs on a new Thread and posts its result back with runOnUiThread
 * before touching any view. A validated code is passed to SettingBalancePwActivity under request
 * code 2, and this screen finishes when that screen returns RESULT_OK.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;

public class ResetPayPwActivity extends BaseActivity {//找回支付密码

    private LinearLayout loading_layout;
    private RelativeLayout content_layout;
    private EditText evMobile;
    private EditText evVerify;
    private TextView btVerify;
    private Button btNext;

    private String mobile;
    private String code;

    /**
     * Counts 30 seconds in 1-second ticks; with 12,400 ms left the label shows 12 because the
     * integer division truncates. It is started only after a successful code request, so the
     * button stays blocked until onFinish re-enables it.
     */
    private CountDownTimer cuntDown = new CountDownTimer(30 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btVerify.setClickable(false);
            btVerify.setText("重发验证码(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            btVerify.setText("重新获取");
            btVerify.setClickable(true);
        }
    };

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pay_pwd_validate_code);
        setTitle("忘记支付密码");
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        evMobile = (EditText) findViewById(R.id.evMobile);
        evVerify = (EditText) findViewById(R.id.evVerify);
        btVerify = (TextView) findViewById(R.id.btVerify);
        btNext = (Button) findViewById(R.id.bt_next);

        // The form stays hidden until the mobile-number request returns, whether it succeeds or
        // fails.
        loading_layout.setVisibility(View.VISIBLE);
        content_layout.setVisibility(View.GONE);
        // With no key listener the number can't be typed over; it only changes through getMobileNo
        // or to_clear.
        evMobile.setKeyListener(null);
        getMobileNo();
        evVerify.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all turns the next button green and clickable; an empty field greys
                // it out and blocks clicks again.
                if (s.toString().length() > 0) {
                    btNext.setBackgroundColor(getResources().getColor(R.color.height_green));
                    btNext.setClickable(true);
                    btNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btNext.setBackgroundResource(R.drawable.sp_gray_solid_pw);
                    btNext.setClickable(false);
                    btNext.setTextColor(getResources().getColor(R.color.time_color));
                }
            }
        });
    }

    private void getMobileNo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The call passes only the activity, so no number or code from the form is sent
                // here.
                final BaseResult baseResult = HttpFactory.getInstance().getMobileNoForForgetPayPwd(ResetPayPwActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_layout.setVisibility(View.GONE);
                        content_layout.setVisibility(View.VISIBLE);
                        // On failure the server's message is toasted and the mobile field is left
                        // empty, so toNextStep will then fail its phone check.
                        if (baseResult.isSuccess()) {
                            evMobile.setText(baseResult.getData());
                        } else {
                            Toast.makeText(ResetPayPwActivity.this, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Checks run in order: phone format, non-empty code, then connectivity; the first to fail
     * shows a toast and returns before any request is made.
     */
    public void toNextStep(View v) {//下一步
        mobile = evMobile.getText().toString();
        code = evVerify.getText().toString();
        if (!PhoneUtil.isMobileNO(mobile)) {

            showToast("请输入正确的手机号");
            return;
        }
        if (code == null || BaseUtils.isEmpty(code)) {

            showToast("请输入验证码");
            return;
        }
        if (!BaseUtils.isNetWork(getApplicationContext())) {

            showToast("请检查您的网络");
            return;
        }
        //创建一个线程
        new Thread(new Runnable() {

            @Override
            public void run() {
                // code is the field filled in just above on the UI thread, read here from the
                // worker thread.
                final BaseResult mBaseResult = HttpFactory.getInstance().validateVerifyCodeForForgetPayPwd(ResetPayPwActivity.this, code);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mBaseResult.isSuccess()) {
                            Bundle bundle = new Bundle();
                            // The validated code travels to the next screen under the key
                            // "verifyCode"; request code 2 links the result to onActivityResult.
                            bundle.putString("verifyCode", code);
                            BaseUtils.startActivityForResult(ResetPayPwActivity.this, SettingBalancePwActivity.class, bundle, 2);
                        } else {
                            //请求失败，弹出错误信息
                            Toast.makeText(ResetPayPwActivity.this, mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The number is only checked locally; the request itself sends just the activity, not the
     * mobile value.
     */
    public void getValidateCode(View v) {//获取验证码
        mobile = evMobile.getText().toString();
        if (!PhoneUtil.isMobileNO(mobile)) {

            showToast("手机号码错误");
            return;
        }
        if (BaseUtils.isNetWork(this)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final BaseResult mBaseResult = HttpFactory.getInstance().getVerifyCodeForgetPayPwd(ResetPayPwActivity.this);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A failed request leaves the countdown idle, so the user can tap
                            // again at once.
                            if (!mBaseResult.isSuccess()) {

                                showToast(mBaseResult.getErrMsg());
                            } else {
                                cuntDown.start();
                                evVerify.requestFocus();
                                showToast("获取验证码成功");
                            }
                        }
                    });
                }
            }).start();
        } else {
            //没有网络则提示网络未连接
            showToast("网络未连接，请检查网络是否正常");
        }
    }

    public void to_clear(View v) {
        if (!TextUtils.isEmpty(evMobile.getText().toString()))
            evMobile.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the password-setting screen opened with request code 2 closes this
        // activity.
        if (resultCode == RESULT_OK && requestCode == 2) {
            //支付密码重新设置成功
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating btVerify after the
        // activity is gone.
        cuntDown.cancel();
        super.onDestroy();
    }
}
