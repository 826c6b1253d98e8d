/*
 * Presenter for the wallet screen. It fetches wallet details and submits a bound-refund
 * application, each through Retrofit with the common schedulers and the view's lifecycle binding.
 * Both methods parse the string form of the response data into an entity and hand it to the
 * activity, toast the server message on failure, and dismiss loading in onFinished without showing
 * it themselves.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.component.user.UserQTPayActivity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.model.UserCheckBoundEntity;

import java.util.HashMap;

public class QTPayPresenter extends QBasePresenter<UserQTPayActivity> {
    /**
     * Set on every applyBoundRefund call. getWalletDetail uses the older service instead and does
     * not touch this field.
     */
    public AccountApiService mAccountApiService;

    public void getWalletDetail() {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult data) {
                // A null data part skips everything, so a failure that carries no data shows no
                // toast.
                if (data != null && data.getData() != null) {
                    if (data.isSuccess()) {
                        // The data object is turned into its string form and then parsed into
                        // QtpayWalletEntity.
                        String json = data.getData().toString();
                        QtpayWalletEntity dataEntity = RESTResult.toObject(json, QtpayWalletEntity.class);
                        getView().getWalletDetailSuccess(dataEntity);
                    } else {
                        getView().getViewDelegate().showShortToast(data.getMsg());
                    }
                }
            }
        };

        // Sent empty, so the request carries no parameters from this presenter.
        HashMap<String,String> map = new HashMap<>();

        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).getWalletDetail(map)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(callback);
    }

    public void applyBoundRefund() {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult data) {
                if (data != null) {
                    // Unlike getWalletDetail, a failure is toasted even when it has no data, while
                    // a success with null data is ignored.
                    if (data.isSuccess() && data.getData() != null) {
                        String json = data.getData().toString();
                        UserCheckBoundEntity dataEntity = RESTResult.toObject(json, UserCheckBoundEntity.class);
                        getView().applySuccess(dataEntity);
                    } else if (!data.isSuccess()) {
                        getView().getViewDelegate().showShortToast(data.getMsg());
                    }
                }
            }
        };

        // Recreated from the shared Retrofit instance each time this method runs.
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);

        mAccountApiService.applyBoundRefund()
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(callback);
    }
}
