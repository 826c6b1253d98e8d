/*
 * Runs the SMS-code login form: it pre-fills the last cached mobile number, checks input on each
 * click and hands each accepted action to the hosting activity through LoginCallback. Requesting a
 * text code also starts a 30-second countdown that locks the get-code link until it ends. Views
 * are bound in initView, and the listeners in initEvent use them without null checks, so binding
 * must come first. The host must implement LoginCallback.
 */
package com.quavalio.component.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.userinterface.LoginCallback;

import tracking.click.ClickTracker;

/**
 * 短信验证登录
 */
public class UserCodeLoginFragment extends BaseFragment {
    public EditText edLoginPhone;
    public EditText edLoginCode;
    public TextView tvGetCode;
    public TextView tvLoginPsw;
    public TextView tvLoginVoice;
    public Button btnLogin;
    public LoginCallback callback;

    /**
     * Runs for 30 s with 1 s ticks. Each tick keeps the link unclickable and shows whole seconds
     * left (12400 ms gives "12s后重发"). onFinish makes it clickable again. getResources() in the
     * callbacks needs the fragment attached, so onDestroy cancels the timer.
     */
    public CountDownTimer cuntDown = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.grayC));
            tvGetCode.setText(l / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(getResources().getColor(R.color.greenStandard));
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);

        }
    };

    /**
     * The null check lets the host call this before initView has bound the field.
     */
    public void clearCode() {
        if (edLoginCode != null) {
            edLoginCode.setText("");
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
    public int getLayoutId() {
        return R.layout.user_fragment_code_login;
    }

    @Override
    public void initView(View view) {
        edLoginPhone = view.findViewById(R.id.ed_login_phone);
        edLoginCode = view.findViewById(R.id.ed_login_code);
        tvGetCode = view.findViewById(R.id.tv_get_code);
        tvLoginPsw = view.findViewById(R.id.tv_login_psw);
        tvLoginVoice = view.findViewById(R.id.tv_login_voice);
        btnLogin = view.findViewById(R.id.btn_login);
    }

    /**
     * Puts the cursor after the pre-filled number so typing edits its end.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (edLoginPhone != null) {
            String moblie = UserCacheUtils.getInstance(mContext).getLastUserMobile();
            if (!TextUtils.isEmpty(moblie)) {
                edLoginPhone.setText(moblie);
                edLoginPhone.setSelection(moblie.length());
            }

        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvLoginPsw.setOnClickListener(this);
        tvLoginVoice.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement LoginCallback fails here with ClassCastException.
        callback = (LoginCallback) context;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        super.onClick(view);
        int id = view.getId();
        // Both fields are read on every click, including clicks that switch pages.
        String phone = edLoginPhone.getText().toString();
        String code = edLoginCode.getText().toString();
        if (id == R.id.tv_get_code) {
            if (!StringUtils.checkMobileNumber(phone)) {
                getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                return;
            }
            edLoginCode.requestFocus();
            // The countdown starts before the request, so it runs even if sending the code fails.
            cuntDown.start();
            callback.getCode(phone);

        } else if (id == R.id.btn_login) {
            if (!StringUtils.checkMobileNumber(phone)) {
                getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                getViewDelegate().showShortToast(R.string.user_code_invalid);
                return;
            }
            callback.fastLogin(phone, code);

        } else if (id == R.id.tv_login_psw) {
            // setItem(1) asks the host to switch forms; the password fragment asks for 0 to come
            // back.
            callback.setItem(1);

        } else if (id == R.id.tv_login_voice) {
            if (!StringUtils.checkMobileNumber(phone)) {
                getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                return;
            }
            edLoginCode.requestFocus();
            // Unlike tv_get_code, the voice path starts no countdown and leaves the link
            // clickable.
            callback.getVoiceCode(phone);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cuntDown != null) {
            cuntDown.cancel();
        }
    }
}
