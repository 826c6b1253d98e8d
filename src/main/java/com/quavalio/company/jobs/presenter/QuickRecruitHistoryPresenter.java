/*
 * Loads the quick-recruit order list one page at a time into the view. task() restarts at page 1
 * and loadMore() moves to the next page, and both call requestCpcHistory. That method captures the
 * page, asks for PAGE_SIZE orders, drops replies without usable data, and either replaces or
 * appends the list. The shared pageNum lets replies for a page that is no longer current be
 * ignored.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.QuickRecruitHistoryContract;
import com.quavalio.company.jobs.entity.QRecruitHistoryItem;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.jobs.service.response.QRecruitHistoryResponse;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * des: 快速招工订单列表
 */
public class QuickRecruitHistoryPresenter implements QuickRecruitHistoryContract.Presenter {
    public QuickRecruitHistoryContract.View mView ;
    public JobsService jobsService;
    /**
     * One-based page number, changed by task() and loadMore() and compared in onNext to discard
     * stale replies.
     */
    public int pageNum = 1;
    public final int PAGE_SIZE = 20;

    public QuickRecruitHistoryPresenter(QuickRecruitHistoryContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);
    }

    private void requestCpcHistory(){
        // Captured at call time. For example, if requestPage is 2 but a refresh has reset pageNum
        // to 1, that reply is ignored.
        final int requestPage = pageNum;
        jobsService.requestCpcOrderList(requestPage, PAGE_SIZE)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Uses the live pageNum, so only a first-page load shows progress and
                        // clears the has-more flag.
                        if (1 == pageNum) {
                            mView.showProgress();
                            mView.setHasMore(false);
                        }
                    }
                }).filter(new Predicate<BaseResponse<QRecruitHistoryResponse>>() {
            @Override
            public boolean test(BaseResponse<QRecruitHistoryResponse> baseResponse) throws Exception {
                // A reply with no response, no data or no results list is dropped here. Then
                // onNext never runs, so the list is left unchanged and only onComplete hides the
                // progress indicator.
                return null != baseResponse && null != baseResponse.getData() && null != baseResponse.getData().results;
            }
        }).map(new Function<BaseResponse<QRecruitHistoryResponse>, List<QRecruitHistoryItem>>() {
            @Override
            public List<QRecruitHistoryItem> apply(BaseResponse<QRecruitHistoryResponse> baseResponse) throws Exception {
                return baseResponse.getData().results;
            }
        }).subscribe(new ToastObserver<List<QRecruitHistoryItem>>(mView.getActivity()) {
            @Override
            public void onNext(List<QRecruitHistoryItem> dataList) {
                if (requestPage != pageNum) {
                    return;
                }
                // Branches on the captured page, which matches pageNum once the stale-reply check
                // has passed.
                if (1 == requestPage) {
                    mView.showView(dataList);
                } else {
                    mView.addView(dataList);
                }
                // For example, 20 orders leave paging open, while 19 or fewer close it.
                mView.setHasMore(dataList.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                // A failure turns paging off until task() reloads from page 1.
                mView.setHasMore(false);
            }

            @Override
            public void onComplete() {
                // Runs for every page that completes, and also for a reply dropped by the filter
                // above.
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadMore() {
        pageNum ++;
        requestCpcHistory();
    }

    @Override
    public void task() {
        pageNum = 1;
        requestCpcHistory();
    }
}
