/*
 * Pages through the user's contracts, PAGE_SIZE at a time. task() resets pageNum to 1 and loads
 * the first page, and loadMore() increments it and loads the next. requestContracts() copies the
 * page number before subscribing, so onNext replaces or appends according to the page actually
 * requested. Responses missing data or results are filtered out, so no onNext runs for them. A
 * page shorter than PAGE_SIZE ends load-more.
 */
package com.quavalio.company.company.presenter;

import com.quavalio.company.company.contract.MyContractContract;
import com.quavalio.company.company.entity.ContractEntityNew;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.service.response.MyContractResponse;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * 我的合同
 *
 */
public class MyContractPresenter extends BasePresenter<MyContractContract.View> implements
        MyContractContract.Presenter {

    public CompanyService companyService;
    public final int PAGE_SIZE = 20;
    /**
     * One-based page counter, shared by task(), loadMore() and requestContracts().
     */
    public int pageNum = 1;

    public MyContractPresenter(MyContractContract.View view) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
    }

    @Override
    public void loadMore() {
        pageNum++;
        requestContracts();
    }

    private void requestContracts() {
        // Captured so onNext decides between replacing and appending by the requested page, even
        // if pageNum changes before the response arrives.
        final int page = pageNum;
        companyService.getContractList(page, PAGE_SIZE)
                .compose(new DefaultTransformer<BaseResponse<MyContractResponse>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<MyContractResponse>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Reads the field rather than the captured copy. Only the first page shows
                        // progress.
                        if (pageNum == 1) {
                            mView.showProgress();
                        }
                    }
                })
                .filter(new Predicate<BaseResponse<MyContractResponse>>() {
                    @Override
                    public boolean test(@NonNull BaseResponse<MyContractResponse> response) throws Exception {
                        // A filtered-out response skips onNext, so setHasMore is not called.
                        // onComplete still hides progress.
                        return response.getData() != null && response.getData().results != null;
                    }
                })
                .map(new Function<BaseResponse<MyContractResponse>, List<ContractEntityNew>>() {
                    @Override
                    public List<ContractEntityNew> apply(@NonNull BaseResponse<MyContractResponse> response) throws Exception {
                        return response.getData().results;
                    }
                })
                .subscribe(new ToastObserver<List<ContractEntityNew>>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(List<ContractEntityNew> results) {
                        if(page == 1){
                            mView.showView(results);
                        }else{
                            mView.showMoreView(results);
                        }
                        // For example, 20 results gives true, while 19 or 0 gives false.
                        mView.setHasMore(results.size() < PAGE_SIZE ? false : true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // An error hides progress and turns off load-more for the current list.
                        mView.hideProgress();
                        mView.setHasMore(false);
                    }
                });
    }

    @Override
    public void task() {
        // The counter is reset before the request so the first page replaces the list.
        pageNum = 1;
        requestContracts();
    }
}
