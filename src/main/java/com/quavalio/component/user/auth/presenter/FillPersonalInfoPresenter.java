/*
 * Presenter tied to FillPersonalInfoActivity through QBasePresenter. Its constructor only builds
 * an AccountApiService from the shared Retrofit client and keeps it in a public field.
 */
package com.quavalio.component.user.auth.presenter;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.component.user.auth.FillPersonalInfoActivity;
import com.quavalio.component.user.http.AccountApiService;

public class FillPersonalInfoPresenter extends QBasePresenter<FillPersonalInfoActivity> {
    public AccountApiService accountApiService;
    public FillPersonalInfoPresenter(){
        accountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
    }
}
