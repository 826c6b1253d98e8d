/*
 * Handles changing or clearing the login phone number: requesting a verification code, binding a
 * new mobile with that code, and clearing the current login phone. All three requests go through
 * one AccountApiService made by DiscipleHttp when the presenter is built. Each is wrapped in
 * DefaultTransformer with the view, bound to the view's lifecycle and consumed by a ToastObserver.
 * The two writing calls show loading on subscribe and dismiss it in onComplete, and clearing also
 * blanks the cached user mobile.
 */
package com.quavalio.component.user.presenter;

import android.text.TextUtils;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.UserChangeLoginPhoneNumActivity;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.UserLoginEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

public class ChangeLoginPhoneNumPresenter extends QBasePresenter<UserChangeLoginPhoneNumActivity> {

    /**
     * Created once with the presenter and shared by all three requests, rather than rebuilt for
     * each call.
     */
    public AccountApiService mAccountApiService = DiscipleHttp.create(AccountApiService.class);

    public void getCode(String mobile) {
        //获取验证码
        mAccountApiService.getChangeLoginPhoneVerifyCode(mobile)
                .compose(new DefaultTransformer<BaseResponse>(getView()))
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a successful response's message is toasted here; business failures
                        // arrive in onBusinessError instead.
                        if (baseResponse != null && baseResponse.getSuccess()){
                            getView().getViewDelegate().showShortToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException businessException) {
                        // The superclass handling runs first. A non-empty business message is then
                        // toasted, and an empty message adds nothing here.
                        super.onBusinessError(businessException);
                        if(businessException!=null&& !TextUtils.isEmpty(businessException.getMsg())){
                            getView().getViewDelegate().showShortToast(businessException.getMsg());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public void setLoginNum(String mobile,String verifyCode){
        // The loading indicator is shown from doOnSubscribe, which sits after DefaultTransformer,
        // and onComplete below hides it.
        mAccountApiService.setLoginMobile(mobile,verifyCode)
                .compose(new DefaultTransformer<BaseResponse<UserLoginEntity>>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<UserLoginEntity>>(getView()) {
                    @Override
                    public void onBusinessError(BusinessException businessException) {
                        super.onBusinessError(businessException);
                        if(businessException!=null){
                            // Unlike getCode, the business message is shown as a long toast and
                            // without an emptiness check.
                            ToastUtils.showLongToast(businessException.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserLoginEntity> mBaseResponse) {
                        // Both non-null data and the success flag are required before the new
                        // login entity is handed to the view.
                        if(mBaseResponse.getData()!=null&&mBaseResponse.getSuccess()){
                            getView().changeSuccess(mBaseResponse.getData());
                        }
                    }
                });

    }

    public void clearLoginPhone(String verifyCode){
        mAccountApiService.clearLoginPhone(verifyCode)
                .compose(new DefaultTransformer<BaseResponse>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse mBaseResponse) {
                        // Any delivered response counts as success here, and the cached mobile is
                        // overwritten with an empty string only after the view has been told.
                        getView().dealSuccess();
                        UserCacheUtils.getInstance(getView()).setUserMobile("");
                    }
                });
    }
}
