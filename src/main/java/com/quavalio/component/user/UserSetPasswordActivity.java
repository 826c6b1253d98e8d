/*
 * Lets a signed-in user set a login password for the mobile number held in the user cache. The
 * password field shows its text plainly, drops typed spaces and newlines, and swallows long
 * presses. Tapping the confirm button MD5-hashes the typed password and sends it with the cached
 * mobile through the account API. A successful reply that carries data is parsed into login info
 * and stored through LoginUtils; a SetPassEvent is then posted on RxBus and the screen closes. A
 * failed reply shows the server's message as a toast.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.event.SetPassEvent;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.util.LoginUtils;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

@Route(path = "/user/center/login/setPass", name = "设置密码")
public class UserSetPasswordActivity extends BaseActivity {

    public EditText tv_set_password;
    /**
     * Cached mobile number loaded in initData; while it is null or empty the confirm button does
     * nothing.
     */
    public String mobile;
    public TextView btn_login;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/login/setPass");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_set_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.mobile = UserCacheUtils.getInstance(mContext).getUserMobile();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // btn_login and tv_set_password are assigned in initView, so that must have run before
        // this method or these calls throw a NullPointerException.
        btn_login.setOnClickListener(this);
        // Reject spaces and line breaks in the password field
        tv_set_password.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
                // Only a change whose inserted text is exactly one space or one newline is
                // replaced by an empty string; returning null keeps any other input as typed.
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        }});

        tv_set_password.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the field's default long-click
                // handling, such as text selection and paste, does not start.
                return true;
            }
        });
    }

    @Override
    public void initView(View rootView) {
        setTitle("设置登录密码");
        tv_set_password = findViewById(R.id.tv_set_password);
        tv_set_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        btn_login = findViewById(R.id.btn_login);

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_login) {
            // Both guards return silently with no message: nothing is sent without a cached mobile
            // or a typed password.
            if (TextUtils.isEmpty(mobile)) return;
            String password = tv_set_password.getText().toString();
            if (TextUtils.isEmpty(password)) {
                return;
            }
            showKeyboard(false);

            // Only the MD5 hash is handed to setPassword, never the typed text.
            String md5 = QUtils.md5(password);
            setPassword(mobile, md5);

        }
    }

    public void setPassword(String mobile, String password) {
        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    // A successful reply with null data leaves the screen open and shows nothing;
                    // only a reply that is both successful and carries data is parsed.
                    if (restResult.isSuccess() && restResult.getData() != null) {
                        UserLoginEntity userLoginEntity = RESTResult.toObject(restResult.getData().toString(), UserLoginEntity.class);
                        // The event is posted and the screen closed only when LoginUtils reports
                        // the login info as updated; otherwise the screen stays open without a
                        // message.
                        if (LoginUtils.updateLoginInfo(mContext, userLoginEntity)) {
                            RxBus.getInstance().post(new SetPassEvent());
                            finish();
                        }
                    } else if (!restResult.isSuccess()) {
                        getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        };
        // The same hash goes in as both the second and third arguments. The call runs through the
        // library's normal schedulers and this activity's lifecycle binding before the callback
        // subscribes.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class).setPassword(mobile, password, password).compose(com.quavalio.company.lib.retrofitmanager.Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(rxCallback);

    }
}
