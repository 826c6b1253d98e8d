/*
 * Supports the forgotten-password screen with three account calls: an SMS code request, a voice
 * code request, and a check of the mobile and entered code. Each method builds an RxCallback,
 * recreates AccountApiService from the shared RxRetrofitClient, applies the scheduler and
 * lifecycle transformers and subscribes. A successful SMS code request starts the view's
 * countdown, and a passed check calls verifySuccess on the view.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.component.user.UserForgetPasswordActivity;
import com.quavalio.component.user.http.AccountApiService;

public class ForgetPassPresenter extends QBasePresenter<UserForgetPasswordActivity> {

    /**
     * Replaced with a fresh service on every request.
     */
    public AccountApiService mAccountApiService;

    //获取忘记密码的手机验证码
    public void getForgetPasswordCode(String mobile) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if(result.isSuccess()){
                        // The view's cuntDown timer starts only when the server reports success,
                        // but the message below is toasted in both cases.
                        getView().cuntDown.start();
                    }
                    getView().getViewDelegate().showShortToast(result.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.getForgetPasswordCode(mobile)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }


    //获取语音验证码
    public void getForgetPasswordVoiceCode(String mobile) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    // The voice code request starts no countdown; it only toasts the server
                    // message for any non-null result.
                    getView().getViewDelegate().showShortToast(result.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.getForgetPasswordVoiceCode(mobile)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    //校验忘记密码的手机号和验证码
    public void verifyForgetCode(String mobile, String verifyCode) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // A failed check toasts the server message, and a null result shows
                        // nothing.
                        getView().verifySuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.verifyForgetCode(mobile, verifyCode)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }
}
