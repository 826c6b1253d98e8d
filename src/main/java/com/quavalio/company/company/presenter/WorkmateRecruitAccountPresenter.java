/*
 * Pages through the company's workmate accounts 20 at a time. pageNum is the shared cursor. task()
 * resets it to 1 and loads, and loadMore() increments it and loads. The first page shows a
 * progress view and replaces the list, while later pages are appended through showLoadView. After
 * each page the view learns whether more may follow, and an error stops further paging.
 */
package com.quavalio.company.company.presenter;

import com.quavalio.company.company.contract.WorkmateRecruitAccountContract;
import com.quavalio.company.company.entity.WorkmateAccountEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import java.util.List;

public class WorkmateRecruitAccountPresenter extends BasePresenter<WorkmateRecruitAccountContract.View> implements WorkmateRecruitAccountContract.Presenter {
    public CompanyService companyService;
    /**
     * A 1-based page index. doOnSubscribe and onNext read it when they run, not when the request
     * is built, so a new call changing it before the response arrives would change how that
     * response is shown.
     */
    public int pageNum = 1;

    public WorkmateRecruitAccountPresenter(WorkmateRecruitAccountContract.View view) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
    }

    @Override
    public void task() {
        pageNum = 1;
        getWorkmateList();
    }

    private void getWorkmateList() {
        // The page size 20 must match the 20 in the hasMore check; the response is mapped to
        // data.results before the observer sees it.
        companyService.getWorkmateList(pageNum, 20)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(b -> {
                    // Only a fresh load shows the full progress view.
                    if (pageNum == 1) {
                        mView.showProgress();
                    }
                })
                .map(rBaseResponse -> rBaseResponse.getData().results)
                .subscribe(new ToastObserver<List<WorkmateAccountEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<WorkmateAccountEntity> baseResponse) {
                        // A full page means more may exist. For example, 20 items sets hasMore
                        // true and 7 sets it false; a last page of exactly 20 leads to one more
                        // request that returns an empty list.
                        mView.setHasMore(baseResponse.size() >= 20);

                        if (pageNum == 1) {
                            mView.showView(baseResponse);
                        } else {
                            mView.showLoadView(baseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Turning hasMore off after a failure stops the view from asking for
                        // further pages.
                        mView.hideProgress();
                        mView.setHasMore(false);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void loadMore() {
        // For example, 1 becomes 2, page 2 is fetched, and it is appended rather than replacing
        // the list.
        pageNum++;
        getWorkmateList();
    }
}
