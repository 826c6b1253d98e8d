/*
 * Changes the login password without a presenter, calling AccountApiService directly. initView
 * binds the three password fields and enables the button only when all are filled. A click runs
 * checkContent, which copies the inputs into fields and validates them, then changePassword, which
 * hashes those fields with md5 and sends the request. On success the returned token and JWT token
 * replace the static values in BaseParamsConstants and the cached copies in UserCacheUtils, and
 * the screen closes.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.WidgetUtils;
import com.quavalio.company.lib.utils.onEditListener;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.UserLoginEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(name = "修改登录密码", path = "/user/center/setting/account/changePass")
public class UserChangePasswordActivity extends BaseActivity {
    public EditText edOldPassword;
    public EditText edNewPassword;
    public EditText edNewPasswordAgain;
    public TextView btnLogin;

    /**
     * Set by checkContent and read by changePassword, so checkContent must run first on each
     * click.
     */
    public String mOldPass;
    public String mNewPass;
    public String mNewPassAgain;

    /**
     * Created lazily on the first request and reused after that.
     */
    public AccountApiService mAccountApiService;

    @Override
    public void registerReceiver() {

    }


    public static void launch() {
        BaseActivity.launchActivity("/user/center/setting/account/changePass");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_change_password;
    }

    @Override
    public void initView(View view) {
        setTitle("修改登录密码");
        edOldPassword = (EditText) findViewById(R.id.ed_old_password);
        edNewPassword = (EditText) findViewById(R.id.ed_new_password);
        edNewPasswordAgain = (EditText) findViewById(R.id.ed_new_password_again);

        EditText[] editTexts = {edOldPassword, edNewPassword, edNewPasswordAgain};
        WidgetUtils.Companion.bindEditStatus(editTexts, new onEditListener() {
            @Override
            public void onAllEdit() {
                btnLogin.setEnabled(true);
            }

            @Override
            public void onMissEdit() {
                btnLogin.setEnabled(false);
            }
        });

        btnLogin = (TextView) findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // changePassword is reached only when every check passes.
                if (checkContent()) {
                    changePassword();
                }
            }
        });
    }

    private void changePassword() {
        RxCallback<RESTResult> registerRxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(RESTResult result) {
                // The server message is shown whether or not the call succeeded; only on success
                // is data parsed and the tokens replaced.
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isSuccess()) {

                        UserLoginEntity loginUserEntity = RESTResult.toObject(result.getData().toString(), UserLoginEntity.class);
                        // Each token is written both to the static constant and to the user cache,
                        // so the in-memory and stored values agree.
                        BaseParamsConstants.TOKEN = loginUserEntity.getToken();
                        UserCacheUtils.getInstance(mContext).setToken(BaseParamsConstants.TOKEN);
                        BaseParamsConstants.JWT_TOKEN = loginUserEntity.getJwtToken();
                        UserCacheUtils.getInstance(mContext).setJwtToken(BaseParamsConstants.JWT_TOKEN);

                        // On failure the screen stays open with its inputs kept.
                        finish();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        };

        if (mAccountApiService == null)
            mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        // All three values are md5-hashed before sending, so the plain text never goes into the
        // request.
        String olderPass = QUtils.md5(mOldPass);
        String newPass = QUtils.md5(mNewPass);
        String newPasAgain = QUtils.md5(mNewPassAgain);
        // bindToLifecycle ties the subscription to this activity, so its callbacks stop with the
        // activity.
        mAccountApiService.changePassword(olderPass, newPass, newPasAgain).compose(Utils.normalSchedulers()).compose(bindToLifecycle()).subscribe(registerRxCallback);
    }

    private boolean checkContent() {

        mOldPass = edOldPassword.getText().toString();
        mNewPass = edNewPassword.getText().toString();
        mNewPassAgain = edNewPasswordAgain.getText().toString();

        // Checks run in field order and stop at the first failure; for example, a new password
        // "abc" with a repeat of "abd" passes the three empty checks and fails on the mismatch
        // toast.
        if (TextUtils.isEmpty(mOldPass)) {
            getViewDelegate().showShortToast("请输入旧密码");
            return false;
        } else if (TextUtils.isEmpty(mNewPass)) {
            getViewDelegate().showShortToast("请输入新密码");
            return false;
        } else if (TextUtils.isEmpty(mNewPassAgain)) {
            getViewDelegate().showShortToast("确认新密码");
            return false;
        } else if (!mNewPass.equals(mNewPassAgain)) {
            getViewDelegate().showShortToast("两次输入的密码不一致");
            return false;
        }
        // The keyboard is hidden only once every check has passed.
        QUtils.hideSystemKeyBoard(mContext, btnLogin);
        return true;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No presenter is used; requests are made directly in changePassword.
     */
    @Override
    public Object createPresenter() {
        return null;
    }
}
