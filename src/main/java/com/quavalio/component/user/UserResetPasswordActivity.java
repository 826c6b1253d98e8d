/*
 * Lets the user set a new password after the forgot-password step, using the mobile and verifyCode
 * passed in the intent extras. On a button tap, both entries must be non-empty and equal; they are
 * then MD5-hashed and sent to the reset endpoint. A successful response is parsed into a
 * UserLoginEntity and stored through LoginUtils, then returned to the caller with RESULT_OK before
 * the screen finishes.
 */
package com.quavalio.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.util.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(name = "重置密码", path = "/user/center/login/forgetPass/reset")
public class UserResetPasswordActivity extends BaseActivity {

    public EditText edNewPassword;
    public EditText edNewPasswordAgain;
    public Button btnLogin;

    /**
     * Filled by parseIntent from the launch extras and sent unchanged with the reset request.
     */
    public String mobile;
    public String verifyCode;
    public String password;
    public String confirmPassword;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/login/forgetPass/reset");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_reset_password;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }


    @Override
    public void initView(View contentView) {
        setTitle("重置密码");
        edNewPassword = (EditText) findViewById(R.id.ed_new_password);
        edNewPasswordAgain = (EditText) findViewById(R.id.ed_new_password_again);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Both values are read when the button is tapped, not while the user types.
                password = edNewPassword.getText().toString();
                confirmPassword = edNewPasswordAgain.getText().toString();
                // The checks run in order, and the first failure stops with a toast. For example,
                // "abc" and "abd" pass both empty checks and stop at the mismatch.
                if (TextUtils.isEmpty(password)) {
                    getViewDelegate().showShortToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    getViewDelegate().showShortToast("请确认新密码");
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    getViewDelegate().showShortToast("两次密码输入不一致");
                    return;
                }
                //隐藏键盘
                QUtils.hideSystemKeyBoard(mContext, v);
                //对密码做MD5处理
                String pws = QUtils.md5(password);
                // Equality is checked on the plain text above, so both hashes are equal whenever
                // the request is sent.
                String confirmPws = QUtils.md5(confirmPassword);
                resetPassword(mobile, verifyCode, pws, confirmPws);
            }
        });
    }

    private void resetPassword(String mobile, String verifyCode, String pws, String confirmPws) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {

                // A failure shows the server message. Null data or an unparsable entity returns
                // silently and leaves the screen open.
                if (result != null) {
                    if (!result.isSuccess()) {
                        getViewDelegate().showShortToast(result.getMsg());
                        return;
                    }
                    if (result.getData() == null) {
                        return;
                    }
                    UserLoginEntity entity = RESTResult.toObject(result.getData().toString(), UserLoginEntity.class);
                    if (entity == null) {
                        return;
                    }
                    //更新登录信息
                    if (LoginUtils.updateLoginInfo(mContext, entity)) {
                        // The caller receives the entity under the "UserLoginEntity" key. This
                        // only happens, and the screen only finishes, if updateLoginInfo returns
                        // true.
                        Intent intent = new Intent();
                        intent.putExtra("UserLoginEntity", entity);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }


            @Override
            public void onFinished() {

            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class)
                .resetPassword(mobile, verifyCode, pws, confirmPws)
                .compose(Utils.normalSchedulers()).compose(this.bindToLifecycle()).subscribe(callback);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            // Without extras both fields become empty strings. With extras but no matching key,
            // getString returns null instead.
            mobile = mBundle != null ? mBundle.getString("mobile") : "";
            verifyCode = mBundle != null ? mBundle.getString("verifyCode") : "";
        }
    }
}
