/*
 * Drives the jobs main screen by loading a paged job list for a status, a banner and a top tips
 * bar, then handing each result to the view. task() starts again from page 1, and loadMore() moves
 * pageNum forward. Both go through getJobsManangerList, which tags each request with the page it
 * asked for, so a reply for an older page is dropped. pageNum and mStatus are the state these
 * calls share. getRejectReason and rePublishJob are one-off requests that show progress while they
 * run and report back through the view.
 */
package com.quavalio.company.jobs.presenter;

import android.text.TextUtils;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.contract.JobsMainContract;
import com.quavalio.company.jobs.entity.JobsBannerEntity;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.manager.http.JobService;
import com.quavalio.company.jobs.manager.model.RejectReason;
import com.quavalio.company.jobs.publish.model.JobsListTopTipEntity;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

public class JobsMainFragmentPresenter implements JobsMainContract.Presenter {

    public JobsMainContract.View mView;
    public JobsService jobsService;
    /**
     * Current list page, counted from 1. task(int) resets it to 1 and loadMore() raises it.
     */
    public int pageNum = 1;
    /**
     * Page size sent to the server. It is also the hasMore threshold: a reply with fewer results
     * than this is taken as the last page.
     */
    public final int PAGE_SIZE = 20;
    /**
     * Status from the last task call. loadMore reuses it so later pages keep the same filter.
     */
    public int mStatus;

    /**
     * The presenter registers itself with the view here, so the view already holds it when
     * construction ends.
     */
    public JobsMainFragmentPresenter(JobsMainContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);
    }

    private void getJobsManangerList(final int status) {
        // Captured at call time because pageNum can change before the reply arrives. Example:
        // loadMore sets pageNum to 2, then task resets it to 1 before page 2 returns. page is 2
        // and pageNum is 1, so the page-2 data is ignored.
        final int page = pageNum;
        jobsService.getJobsManagerList(status, page, PAGE_SIZE)
                .compose(new DefaultTransformer<BaseResponse<JobsContentEntity>>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Only a first-page load shows the progress indicator. hasMore is cleared
                        // while the list is being replaced.
                        if (1 == pageNum) {
                            mView.showProgress(true);
                            mView.setHasMore(false);
                        }
                    }
                })
                .map(new Function<BaseResponse<JobsContentEntity>, JobsContentEntity>() {
                    @Override
                    public JobsContentEntity apply(BaseResponse<JobsContentEntity> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new ToastObserver<JobsContentEntity>(mView.getActivity()) {
                    @Override
                    public void onNext(JobsContentEntity data) {
                        // Page 1 swaps the whole content and later pages add to it. A response for
                        // a page other than the current pageNum is outdated and dropped.
                        if (page != pageNum) {
                            return;
                        }
                        if (1 == pageNum) {
                            mView.showView(data);
                        } else {
                            mView.addView(data);
                        }
                        // With PAGE_SIZE 20, a reply of 20 results keeps hasMore true and a reply
                        // of 13 sets it false.
                        mView.setHasMore(data.getResults().size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onComplete() {
                        // Runs for every page, so it also hides the indicator on later pages that
                        // never showed it.
                        mView.hideProgress(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress(true);
                        // After a failed page, hasMore stays false until a later successful page
                        // sets it again.
                        mView.setHasMore(false);
                    }

                });
    }

    /**
     * Full refresh: resets to page 1, then reloads the banner, tips bar and list.
     */
    @Override
    public void task(int status) {
        pageNum = 1;
        task(status, true);
    }

    /**
     * Stores the status and reloads the tips bar and the list at the current pageNum. The banner
     * is reloaded only when isRefresh is true. pageNum is not reset here, so task(status, false)
     * after loadMore fetches that later page.
     */
    @Override
    public void task(int status, boolean isRefresh) {
        mStatus = status;
        if (isRefresh) {
            getBanner();
        }
        getTipsBar();
        getJobsManangerList(mStatus);
    }

    /**
     * Requests the tips bar with an empty parameter map and passes the data to the view. Failures
     * are left to ToastObserver.
     */
    public void getTipsBar() {
        jobsService.getJobsTipsBar(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<JobsListTopTipEntity>>(mView.getActivity()))
                .map(new Function<BaseResponse<JobsListTopTipEntity>, JobsListTopTipEntity>() {
                    @Override
                    public JobsListTopTipEntity apply(BaseResponse<JobsListTopTipEntity> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new ToastObserver<JobsListTopTipEntity>(mView.getActivity()) {
                    @Override
                    public void onNext(JobsListTopTipEntity data) {
                        mView.showTipsBar(data);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getBanner() {
        jobsService.getBannerRec(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<JobsBannerEntity>>(mView.getActivity()))
                .map(new Function<BaseResponse<JobsBannerEntity>, JobsBannerEntity>() {
                    @Override
                    public JobsBannerEntity apply(BaseResponse<JobsBannerEntity> response) throws Exception {
                        return response.getData();
                    }
                }).subscribe(new ToastObserver<JobsBannerEntity>(mView.getActivity()) {
            @Override
            public void onNext(JobsBannerEntity data) {
                mView.showBanner(data);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches the next page with the status from the last task call. If pageNum changes again
     * before the reply arrives, that reply is dropped.
     */
    @Override
    public void loadMore() {
        pageNum++;
        getJobsManangerList(mStatus);
    }

    /**
     * Creates a new JobService client on each call, separate from jobsService. The reason is shown
     * only when the response, its data and its reason text are all non-empty. Otherwise the
     * progress is simply hidden.
     */
    @Override
    public void getRejectReason(final long jobId) {
        DiscipleHttp.create(JobService.class).getRejectReason(jobId)
                .compose(new DefaultTransformer<BaseResponse<RejectReason>>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress(false);
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<RejectReason>>(mView.getActivity()) {
                    @Override
                    public void onNext(BaseResponse<RejectReason> rejectReason) {
                        if (rejectReason != null && rejectReason.getData() != null) {
                            RejectReason reject = rejectReason.getData();
                            if (!TextUtils.isEmpty(reject.reason)) {
                                mView.showJobRejectReason(reject.reason);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress(false);
                    }
                });
    }

    /**
     * Asks the server to republish the job and gives the returned detail to the view, together
     * with the caller's PublishType unchanged. When the data is missing, the response message is
     * shown as a toast instead.
     */
    @Override
    public void rePublishJob(long jobId, final JobsConstant.PublishType type) {
        DiscipleHttp.create(JobService.class).rePublishJob(jobId)
                .compose(new DefaultTransformer<BaseResponse<JobsDetailEntity>>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress(false);
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<JobsDetailEntity>>(mView.getActivity()) {
                    @Override
                    public void onNext(BaseResponse<JobsDetailEntity> rejectReason) {
                        if (rejectReason != null && rejectReason.getData() != null) {
                            JobsDetailEntity entity = rejectReason.getData();
                            mView.republishEntity(entity, type);
                        } else {
                            ToastUtils.showShortToast(rejectReason.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress(false);
                    }
                });
    }
}
