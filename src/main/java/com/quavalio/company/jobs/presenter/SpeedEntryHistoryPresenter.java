/*
 * Loads the purchase history for the quick-apply package page by page into the view. task() sets
 * pageNum to 1 and loadMore() increments it, and both then call requestSpeedEntryHistory. That
 * method captures the page, asks for PAGE_SIZE records, turns a missing results list into an empty
 * one, and either shows or appends the list. The shared pageNum lets a reply that arrives after
 * the user has refreshed or paged on be discarded.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.SpeedEntryHistoryContract;
import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.jobs.service.response.SEntryHistoryResponse;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 速报名购买历史
 */
public class SpeedEntryHistoryPresenter implements SpeedEntryHistoryContract.Presenter {
    public SpeedEntryHistoryContract.View mView ;
    public JobsService jobsService;
    /**
     * One-based page counter; only task() resets it.
     */
    public int pageNum = 1;
    public final int PAGE_SIZE = 20;

    public SpeedEntryHistoryPresenter(SpeedEntryHistoryContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);
    }

    /*
  获取速报名购买历史
   */
    private void requestSpeedEntryHistory(){
        // Captured so onNext can tell whether this reply still belongs to the current page. For
        // example, page 2 arriving after task() has set pageNum to 1 is skipped.
        final int page = pageNum;
        jobsService.requestEntryBuyHistory(page, PAGE_SIZE)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Checks the live pageNum, so progress and the has-more reset happen only
                        // for a first-page load.
                        if (1 == pageNum) {
                            mView.showProgress();
                            mView.setHasMore(false);
                        }
                    }
                }).map(new Function<BaseResponse<SEntryHistoryResponse>, List<SEntryHistoryItem>>() {
            @Override
            public List<SEntryHistoryItem> apply(BaseResponse<SEntryHistoryResponse> baseResponse) throws Exception {
                // A null results list is passed on as an empty one, since RxJava's map rejects null.
                List<SEntryHistoryItem> results = baseResponse.getData().results;
                return results != null ? results : new ArrayList<SEntryHistoryItem>();
            }
        }).subscribe(new ToastObserver<List<SEntryHistoryItem>>(mView.getActivity()) {
            @Override
            public void onNext(List<SEntryHistoryItem> dataList) {
                if (page != pageNum) {
                    return;
                }
                // Page 1 replaces whatever the view showed; higher pages are appended to it.
                if (1 == page) {
                    mView.showView(dataList);
                } else {
                    mView.addView(dataList);
                }
                // For example, a reply of 20 records allows another loadMore, while 12 records or
                // an empty list mark the end.
                mView.setHasMore(dataList.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                // Paging stays off after a failure until task() reloads from the first page.
                mView.setHasMore(false);
            }

            @Override
            public void onComplete() {
                // Hides the indicator on every completion, even for later pages where it was never
                // shown.
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadMore() {
        pageNum ++;
        requestSpeedEntryHistory();
    }

    @Override
    public void task() {
        pageNum = 1;
        requestSpeedEntryHistory();
    }
}
