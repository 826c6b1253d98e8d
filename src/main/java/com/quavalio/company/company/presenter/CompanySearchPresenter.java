/*
 * Runs the company search screen. Each new query disposes the previous request, so only the latest
 * query's results reach the view. A bundle flag decides whether the empty view hides its
 * create-company option.
 */
package com.quavalio.company.company.presenter;

import android.os.Bundle;

import com.quavalio.company.company.contract.CompanySearchContract;
import com.quavalio.company.company.entity.CompanyEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CompanySearchPresenter extends BasePresenter<CompanySearchContract.View> implements CompanySearchContract.Presenter {
    public CompanyService companyService;
    /**
     * Subscription of the latest search, captured in onSubscribe so the next call to search can
     * cancel it.
     */
    public Disposable mDisposable;
    /**
     * Stays false when no bundle is given.
     */
    public boolean isCreateCompanyGone = false;

    public CompanySearchPresenter(CompanySearchContract.View view, Bundle bundle) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
        if (bundle != null) {
            isCreateCompanyGone = bundle.getBoolean("company_search_create_company_gone", false);
        }
    }

    @Override
    public void task() {
        mView.showEmptyView(isCreateCompanyGone);
    }

    @Override
    public void search(String content) {
        // Cancelling the previous request keeps a slow, stale response from overwriting newer
        // results.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        companyService.searchCompany(content)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(baseResponse -> baseResponse.getData().results)
                .subscribe(new ToastObserver<List<CompanyEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored before delegating so the subscription is available for
                        // cancellation as soon as the request starts.
                        mDisposable = disposable;
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(List<CompanyEntity> companyEntities) {
                        // Results are handed over and showEmptyView() is called for every
                        // response, whether or not the list is empty.
                        mView.showView(companyEntities);
                        mView.showEmptyView();
                    }
                });
    }
}
