/*
 * Sends the two account requests behind the change-charger screen: one asks the server for a
 * verification code, and the other submits the type, code, main name, main mobile and remark. Each
 * method builds an RxCallback, creates AccountApiService from the shared RxRetrofitClient, applies
 * the normalSchedulers and the view's bindToLifecycle transformers, then subscribes. Results reach
 * the view only through changeSuccess or a short toast.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.component.user.UserChangeChargerActivity;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.UserLoginEntity;

public class ChangeChargerPresenter extends QBasePresenter<UserChangeChargerActivity> {
    /**
     * Reassigned on every call from the shared Retrofit instance, so it only holds the service
     * built by the latest request.
     */
    public AccountApiService mAccountApiService;

    public void changeCharger(String typeName, String code, String mainNamer, String mainMobile, String remark) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                // A null result or null data stops here with no toast. When the success flag is
                // set, the data is turned back into its string form and parsed as a
                // UserLoginEntity for the view.
                if (result != null && result.getData() != null) {
                    if (result.isSuccess()) {
                        UserLoginEntity tokenEntity = RESTResult.toObject(result.getData().toString(),
                                UserLoginEntity.class);
                        getView().changeSuccess(tokenEntity);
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
        // The scheduler transformer is composed before the view's lifecycle transformer, and
        // subscribing starts the request.
        mAccountApiService.changeCharger(typeName, code, mainNamer, mainMobile, remark)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    public void getCode(String typeName, String mobile) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                // Any non-null result is shown as a toast whether isSuccess is true or not, so the
                // server message serves as both the success notice and the failure notice.
                if (result != null) {
                    getView().getViewDelegate().showShortToast(result.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.getChangeChargerCode(typeName, mobile)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

}
