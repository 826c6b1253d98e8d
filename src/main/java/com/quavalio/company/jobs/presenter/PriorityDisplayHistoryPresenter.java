/*
 * Loads the purchase history for the priority display package one page at a time and hands it to
 * the view. task() restarts at page 1 and loadMore() moves to the next page, and both call the
 * private request. That request captures the current pageNum, asks for PAGE_SIZE items, and either
 * replaces the list (page 1) or appends to it. The shared pageNum also lets a late reply be
 * recognised and dropped once the user has refreshed or paged on.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.PriorityDisplayHistoryContract;
import com.quavalio.company.jobs.entity.PDisplayHistoryItem;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.jobs.service.response.PDisplayHistoryResponse;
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
 * des: 优先展示购买历史
 */
public class PriorityDisplayHistoryPresenter implements PriorityDisplayHistoryContract.Presenter {
    public PriorityDisplayHistoryContract.View mView ;
    public JobsService jobsService;
    /**
     * One-based page counter shared by task(), loadMore() and the reply check; only task() sets it
     * back to 1.
     */
    public int pageNum = 1;
    public final int PAGE_SIZE = 20;

    public PriorityDisplayHistoryPresenter(PriorityDisplayHistoryContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);
    }

    /*
  获取优先展示购买历史
   */
    private void requestCptBuyHistory(){
        // Captured so the reply can be matched to its request. For example, if page 3 is in flight
        // and task() resets pageNum to 1, page 3's onNext sees 3 != 1 and discards its list.
        final int page = pageNum;
        jobsService.requestCptBuyHistory(page, PAGE_SIZE)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This reads the live pageNum, not the captured page, so only a fresh
                        // first-page load shows the progress indicator and clears the has-more
                        // flag.
                        if (1 == pageNum) {
                            mView.showProgress();
                            mView.setHasMore(false);
                        }
                    }
                }).map(new Function<BaseResponse<PDisplayHistoryResponse>, List<PDisplayHistoryItem>>() {
            @Override
            public List<PDisplayHistoryItem> apply(BaseResponse<PDisplayHistoryResponse> baseResponse) throws Exception {
                // A null results list is passed on as an empty one, since RxJava's map rejects null.
                List<PDisplayHistoryItem> results = baseResponse.getData().results;
                return results != null ? results : new ArrayList<PDisplayHistoryItem>();
            }
        }).subscribe(new ToastObserver<List<PDisplayHistoryItem>>(mView.getActivity()) {
            @Override
            public void onNext(List<PDisplayHistoryItem> dataList) {
                if (page != pageNum) {
                    return;
                }
                // Thanks to the check above, pageNum equals page here: page 1 replaces the list
                // and later pages are appended.
                if (1 == pageNum) {
                    mView.showView(dataList);
                } else {
                    mView.addView(dataList);
                }
                // A full page means more may follow. For example, 20 items set hasMore to true,
                // while 7 items, or an empty list from null results, set it to false.
                mView.setHasMore(dataList.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a failure no further pages are offered until task() starts again from page
                // 1.
                mView.setHasMore(false);
                mView.hideProgress();
            }

            @Override
            public void onComplete() {
                // Called for every page, including later pages where no progress indicator was
                // shown.
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadMore() {
        pageNum ++;
        requestCptBuyHistory();
    }

    @Override
    public void task() {
        pageNum = 1;
        requestCptBuyHistory();
    }
}
