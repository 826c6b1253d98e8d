/*
 * Serves the login screen: password login, SMS-code login, sending a text or voice code, and
 * checking for a new app version. Each method creates a Retrofit service from RxRetrofitClient,
 * applies normalSchedulers and the view's lifecycle binding, and subscribes an RxCallback. Both
 * login callbacks cache the entered mobile on success, pass the parsed UserLoginEntity to
 * loginSuccess, and toast the server message on failure. They also clear the password or code
 * input whenever a response carries code 4009, and dismiss loading through the view delegate in
 * onFinished.
 */
package com.quavalio.component.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.UserLoginActivity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.model.UserVersionEntity;

import java.util.HashMap;

public class LoginPresenter extends QBasePresenter<UserLoginActivity> {

    /**
     * Reassigned by each of the four account calls. getAppVersion builds its own
     * AccountApiOldService instead and leaves this field as it was.
     */
    public AccountApiService mAccountApiService;


    /**
     * invoke登录账号
     *
     * @param account 手机号
     */
    public void loginWithPassword(String account, String password) {
        // Captured by the callback so the account can be cached after a successful response.
        final String mobile = account;
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if(restResult.isSuccess() && restResult.getData() != null){
                        // The account is cached before parsing, so it is stored even when the
                        // parsed entity turns out null and the empty-result toast is shown.
                        UserCacheUtils.getInstance((Context) getView()).setLastLoginAccount(mobile);
                        UserLoginEntity userLoginEntity = RESTResult.toObject(restResult.getData().toString(), UserLoginEntity.class);
                        if (userLoginEntity == null) {
                            // A fixed message about an empty result is shown, and loginSuccess is
                            // skipped.
                            getView().getViewDelegate().showShortToast("结果为空，请稍后重试");
                            return;
                        }
                        getView().loginSuccess(userLoginEntity);
                    } else{
                        getView().getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }
            @Override
            public void onFinished() {
                // Loading is dismissed through the view delegate here, whether the request
                // succeeded or failed.
                getView().getViewDelegate().dismissLoading();
            }
            @Override
            public void onNext(RESTResult restResult) {
                // After the base onNext runs, the 4009 check is made independently of onSuccess's
                // success test, so the input is cleared on that code whichever branch onSuccess
                // takes.
                super.onNext(restResult);
                if (restResult.getCode() == 4009){
                    getView().clearPassWordOrCode();
                }
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);

        mAccountApiService.loginWithPassword(account, password)
            .compose(Utils.<RESTResult>normalSchedulers())
            .compose(getView().<RESTResult>bindToLifecycle())
            .subscribe(callback);
    }

    /**
     * invoke验证码登录账号
     *
     * @param account 手机号
     * @param code    验证码
     */
    public void loginWithCode(String account, String code) {
        final String mobile = account;
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                // As in password login, a failure shows the server message. The mobile is
                // stored with setLastUserMobile rather than setLastLoginAccount.
                if(restResult != null){
                    if(restResult.isSuccess() && restResult.getData()!= null){
                        UserCacheUtils.getInstance((Context) getView()).setLastUserMobile(mobile);
                        // Unlike password login, the parsed entity goes to loginSuccess without a
                        // null check.
                        UserLoginEntity userLoginEntity = RESTResult.toObject(restResult.getData().toString(), UserLoginEntity.class);
                        getView().loginSuccess(userLoginEntity);
                    }else{
                        getView().getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }
            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }
            @Override
            public void onNext(RESTResult restResult) {
                super.onNext(restResult);
                // Same 4009 handling as password login: the entered code is cleared after the base
                // onNext.
                if (restResult.getCode() == 4009){
                    getView().clearPassWordOrCode();
                }
            }
        };

        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.loginWithCode(account, code)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }


    /**
     * invoke获取验证码
     *
     * @param phone
     */
    public void getCode(String phone) {
        // The server message is toasted for any non-null result, success or failure, so the user
        // sees the send outcome either way. onFinished is empty, so no loading indicator is
        // dismissed for this request.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    getView().getViewDelegate().showShortToast(restResult.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);

        mAccountApiService.getCode(phone)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 语音验证码
     *
     * @param phone
     */
    public void getVoiceCode(String phone) {
        // Same handling as getCode: any non-null result's message is toasted, and nothing happens
        // on finish.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    getView().getViewDelegate().showShortToast(restResult.getMsg());
                }
            }

            @Override
            public void onFinished() {


            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.getVoiceCode(phone)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 检查新版本
     */
    public void getAppVersion() {
        // The update prompt appears only when the call succeeds, the data parses, and sourceUrl is
        // non-empty. Every other outcome, failures included, is silent.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if(restResult.isSuccess() && restResult.getData() != null){
                        UserVersionEntity userVersionEntity = RESTResult.toObject(restResult.getData().toString(), UserVersionEntity.class);
                        if(userVersionEntity != null && !TextUtils.isEmpty(userVersionEntity.getSourceUrl())){
                            getView().showNewAppInfo(userVersionEntity);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        // The version check uses AccountApiOldService and an empty parameter map, not the
        // AccountApiService field.
        AccountApiOldService version = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        version.getAppVersion(new HashMap<>())
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }
}
