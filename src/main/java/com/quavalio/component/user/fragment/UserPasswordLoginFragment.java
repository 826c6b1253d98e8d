/*
 * Runs the account-and-password login form: it pre-fills the last cached login account and, on the
 * login button, checks that both fields are non-empty. It passes the password through QUtils.md5
 * before handing it to the host's LoginCallback, then records a click event. The other links ask
 * the host to switch to the code form or open password recovery.
 */
package com.quavalio.component.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.userinterface.LoginCallback;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.quanovan.gartefen.entity.EventEntity;

import tracking.click.ClickTracker;

/**
 * 密码登录
 */
public class UserPasswordLoginFragment extends BaseFragment {

    public EditText edLoginAccount;
    public EditText edLoginPassword;
    public TextView tvLoginCode;
    public TextView tvForgetPsw;
    public Button btnLogin;
    public LoginCallback callback;

    /**
     * Clears the password field, despite the method name; the null check covers calls made before
     * initView.
     */
    public void clearCode() {
        if (edLoginPassword != null) {
            edLoginPassword.setText("");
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
        return R.layout.user_fragment_password_login;
    }

    @Override
    public void initView(View view) {
        edLoginAccount = view.findViewById(R.id.ed_login_phone);
        edLoginPassword = view.findViewById(R.id.ed_login_password);
        tvLoginCode = view.findViewById(R.id.tv_login_code);
        tvForgetPsw = view.findViewById(R.id.tv_forget_psw);
        btnLogin = view.findViewById(R.id.btn_login);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (edLoginAccount != null) {
            String account = UserCacheUtils.getInstance(mContext).getLastLoginAccount();
            if (!TextUtils.isEmpty(account)) {
                edLoginAccount.setText(account);
                edLoginAccount.setSelection(account.length());
            }

        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvLoginCode.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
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
        int i = view.getId();
        if (i == R.id.tv_login_code) {
            callback.setItem(0);

        } else if (i == R.id.tv_forget_psw) {
            callback.forgetPass();

        } else if (i == R.id.btn_login) {
            String account = edLoginAccount.getText().toString();
            String pwd = edLoginPassword.getText().toString();
            // Only emptiness is checked, so any non-empty account text passes, with no
            // mobile-number format check as on the code form.
            if (TextUtils.isEmpty(account)) {
                getViewDelegate().showShortToast("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                getViewDelegate().showShortToast(R.string.user_password_invalid);
                return;
            }
            // The plain password goes no further; only its QUtils.md5 result is passed to
            // postLogin.
            String newPassword = QUtils.md5(pwd);
            callback.postLogin(account, newPassword);

            // Fires right after postLogin returns, so it counts taps that pass local checks, not
            // logins that succeed.
            EventEntity eventEntity = EventEntityCompat.getEventEntity(5001L, 1001L, 1L);
            TraceDataUtil.traceClickEvent(eventEntity);

        }
    }

}
