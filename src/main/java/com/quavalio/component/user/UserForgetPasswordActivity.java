/*
 * Lets a user request an SMS or voice verification code for a phone number, submit that code for
 * checking, and then open a reset-password screen whose result is passed back to whoever started
 * this one. The phone field is prefilled from the cached user mobile. The get-code link is enabled
 * only while the field holds 11 characters and no countdown is running. The presenter performs the
 * code requests and the check. The mobile and verifyCode values captured by the submit button are
 * what verifySuccess forwards to the reset screen.
 */
package com.quavalio.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.presenter.ForgetPassPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/user/center/login/forgetPass", name = "忘记密码")
/**
 *
 * 忘记密码
 */
public class UserForgetPasswordActivity extends BaseActivity<ForgetPassPresenter> {

    /**
     * The view fields are bound in initView and stay null until then; initEvent uses them without
     * null checks.
     */
    public TextView tvGetCode;
    public TextView tvLoginVoice;
    public EditText edLoginPhone;
    public EditText edLoginCode;
    public Button btnLogin;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 验证码
     */
    public String verifyCode;
    /**
     * True from the first countdown tick until onFinish; while it is true, the text watcher keeps
     * the get-code link grey and unclickable even for an 11-character number.
     */
    private boolean counting;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/login/forgetPass");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Prefills only when the view is bound and the cache holds a non-empty mobile;
        // setSelection then puts the cursor after the last character, for example at position 11
        // for an 11-digit number.
        if (null != edLoginPhone) {
            String userMobile = UserCacheUtils.getInstance(mContext).getUserMobile();
            if (!TextUtils.isEmpty(userMobile)) {
                edLoginPhone.setText(userMobile);
                edLoginPhone.setSelection(userMobile.length());
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is tested here, not the digits: "1380000000" (10 characters)
                // leaves the link grey and typing an 11th character enables it. Full validation
                // waits for the click, through checkMobileNumber.
                if (s.toString().length() == 11 && !counting) {
                    tvGetCode.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setTextColor(mContext.getResources().getColor(R.color.grayC));
                    tvGetCode.setClickable(false);
                }
            }
        };
        edLoginPhone.addTextChangedListener(textWatcher);
        //获取验证码
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Both code buttons validate the number the same way, then move focus to the code
                // field before sending the request so the user can type the code straight away.
                String phone = edLoginPhone.getText().toString();
                if (!StringUtils.checkMobileNumber(phone)) {
                    getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                } else {
                    edLoginCode.requestFocus();
                    getmPresenter().getForgetPasswordCode(phone);
                }
            }
        });
        //语音验证码
        tvLoginVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                String phone = edLoginPhone.getText().toString();
                if (!StringUtils.checkMobileNumber(phone)) {
                    getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                } else {
                    edLoginCode.requestFocus();
                    // Same flow as the get-code link, but it asks the presenter for a voice code
                    // instead of a text code.
                    getmPresenter().getForgetPasswordVoiceCode(phone);
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The number is kept in a field because verifySuccess reads it later. The phone is
                // checked first and the code second; an empty code is rejected, but its length is
                // not checked.
                mobile = edLoginPhone.getText().toString();
                if (!StringUtils.checkMobileNumber(mobile)) {
                    getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                    return;
                }
                verifyCode = edLoginCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    getViewDelegate().showShortToast(R.string.user_code_invalid);
                    return;

                }
                // A successful check leads to verifySuccess, which uses the mobile and verifyCode
                // values stored just above.
                getmPresenter().verifyForgetCode(mobile, verifyCode);
            }
        });
    }

    @Override
    public void initView(View view) {
        setTitle("忘记密码");
        edLoginPhone = view.findViewById(R.id.ed_login_phone);
        edLoginCode = view.findViewById(R.id.ed_login_code);
        tvGetCode = view.findViewById(R.id.tv_get_code);
        tvLoginVoice = view.findViewById(R.id.tv_login_voice);
        btnLogin = view.findViewById(R.id.btn_login);


        String voiceText = getResources().getString(R.string.user_by_voice_code);
        // Passes the voice prompt text, the standard green colour, and the range from index 8 to
        // the end of the string into tvLoginVoice.
        QUtils.setFontType(voiceText, getResources().getColor(R.color.greenStandard), 8, voiceText.length(), tvLoginVoice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored; for example, backing out of the reset screen leaves this
        // screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 103 is the request code used by verifySuccess, so only results from the reset-password
        // screen are handled.
        if (requestCode == 103) {
            if (null != data) {
                // Repacks the login entity under the same key and finishes, so the caller of this
                // screen receives it. If the extra is missing, the screen stays open.
                UserLoginEntity userLoginBean = (UserLoginEntity) data.getSerializableExtra("UserLoginEntity");
                if (null != userLoginBean) {
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("UserLoginEntity", userLoginBean);
                    setResult(RESULT_OK, dataIntent);
                    this.finish();
                }
            }
        }
    }

    /**
     * A 30-second countdown that ticks every second. Integer division shows whole seconds, so
     * 29500 ms left displays "29s后重发".
     */
    public CountDownTimer cuntDown = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Setting counting on every tick stops the text watcher from re-enabling the link in
            // the middle of the countdown.
            counting = true;
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.grayC));
            tvGetCode.setText((millisUntilFinished / 1000) + "s后重发");
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(getResources().getColor(R.color.greenStandard));
            // After the countdown the link is clickable whatever the phone length, until the next
            // edit runs the text watcher again.
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
            counting = false;
        }
    };

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * 验证验证码成功
     */
    public void verifySuccess() {
        // Opens the reset screen with the verified mobile and code, using request code 103, which
        // onActivityResult handles.
        Intent intent = new Intent(mContext, UserResetPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verifyCode", verifyCode);
        startActivityForResult(intent, 103);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        if (null != cuntDown) {
            cuntDown.cancel();
        }
    }

    @Override
    public ForgetPassPresenter createPresenter() {
        return new ForgetPassPresenter();
    }

    @Override
    public void clickErrorRefresh() {

    }

}
