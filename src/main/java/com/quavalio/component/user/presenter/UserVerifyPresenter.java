/*
 * Loads and submits the user's identity verification for the verification activity. Both requests
 * use the same UserService, send type "2", pass through DefaultTransformer and the activity's
 * lifecycle binding, and are observed by QLogErrorObserver. getUserVerifyData only forwards
 * existing data to verifyUserInfo and shows no progress. verifyUser shows loading, reports either
 * a result or an error message, and dismisses loading on completion.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.component.user.entity.UserVerifyEntity;
import com.quavalio.component.user.service.UserService;
import com.quavalio.component.user.ui.UserVerifyActivity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UserVerifyPresenter extends QBasePresenter<UserVerifyActivity> {
    /**
     * Created when the presenter is constructed and shared by both methods.
     */
    public UserService mService = DiscipleHttp.create(UserService.class);

    public void getUserVerifyData() {
        Map<String, String> map = new HashMap<>();
        // Sent as the string "2", the same value verifyUser sends.
        map.put("type","2");
        mService.getUserVerifyInfo(map)
                .compose(new DefaultTransformer<BaseResponse<UserVerifyEntity>>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new QLogErrorObserver<BaseResponse<UserVerifyEntity>>(getView()) {
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<UserVerifyEntity> userVerifyEntityBaseResponse) {
                        // A response without data leaves the screen unchanged.
                        if (userVerifyEntityBaseResponse.getData()!=null) {
                            getView().verifyUserInfo(userVerifyEntityBaseResponse.getData());

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
    /**
     * Submits the name and certificate code and shows the outcome on the activity.
     */
    public void verifyUser(String name, String code){
        Map<String, String> map = new HashMap<>();
        // The code goes under certNo and the name under certName, so argument order matters: name
        // first, code second.
        map.put("certNo",code);
        map.put("certName",name);
        map.put("type","2");
        mService.verifyUserInfo(map)
                .compose(new DefaultTransformer<BaseResponse<UserVerifyEntity>>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown when the request is subscribed and dismissed in onComplete.
                        getView().showloading();
                    }
                })
                .subscribe(new QLogErrorObserver<BaseResponse<UserVerifyEntity>>(getView()) {
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // After the superclass handling, the business error's message is also
                        // shown on the screen.
                        getView().showVerifyErrorMsg(e.getMsg());
                    }

                    @Override
                    public void onNext(BaseResponse<UserVerifyEntity> userVerifyEntityBaseResponse) {
                        // Data in the response is shown as the verification result.
                        if (userVerifyEntityBaseResponse.getData()!=null) {
                            getView().showVerifyResult(userVerifyEntityBaseResponse.getData());

                        }else{
                            // A response without data is treated as a failure, and its message is
                            // shown instead.
                            getView().showVerifyErrorMsg(userVerifyEntityBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is dismissed here, on completion of the request.
                        getView().dismissLoading();
                    }
                });
    }
}
