/*
 * Runs the two network calls behind the pre-order page: loadFastEntryPreOrder fetches pre-order
 * data for display, and submitFastEntryOrder buys speed and announces success on the event bus.
 * Both calls unwrap the response data and show progress on subscribe. They hide progress in
 * onComplete, or in doOnError when the stream fails, because a failing stream never reaches
 * onComplete. The constructor registers the presenter with the view, and every call reads the
 * activity from the view, so the view must be attached when a call is made.
 */
package com.quavalio.company.jobs.manager.fastentry.presenter;

import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.fastentry.contract.FastEntryPreOrderContract;
import com.quavalio.company.jobs.manager.model.FastEntryOrderEntiry;
import com.quavalio.company.jobs.manager.model.FastEntryPreOrderEntity;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * description: 立即开通预下单
 */

public class FastEntryPreOrderPresenter implements FastEntryPreOrderContract.Presenter{

    public FastEntryPreOrderContract.View mView;
    public JobsService jobsService ;

    public FastEntryPreOrderPresenter(FastEntryPreOrderContract.View view){
        mView = view;
        mView.setPresenter(this);
        // One service proxy is created per presenter and shared by both requests.
        jobsService = DiscipleHttp.create(JobsService.class);
    }

    @Override
    public void loadFastEntryPreOrder(long inductionId) {
        // Progress shows on subscribe and is hidden in onComplete, or in doOnError when the
        // stream ends in error.
        jobsService.getFastEntryPreOrder(inductionId)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<FastEntryPreOrderEntity>, FastEntryPreOrderEntity>() {
                    @Override
                    public FastEntryPreOrderEntity apply(BaseResponse<FastEntryPreOrderEntity> response) throws Exception {
                        // If getData returns null, RxJava 2 turns the null into an error, so
                        // doOnError hides progress and showView is not called.
                        return response.getData();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This runs before the observer's onError, which this subscriber does not
                        // override.
                        mView.hideProgress();
                    }
                })
                .subscribe(new ToastObserver<FastEntryPreOrderEntity>(mView.getActivity()) {
                    @Override
                    public void onNext(FastEntryPreOrderEntity preOrderEntity) {
                        //预下单成功
                        mView.showView(preOrderEntity);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void submitFastEntryOrder(long inductionId, int speedNum) {
        // speedNum is passed to buySpeed unchanged; no range check is done here.
        jobsService.buySpeed(inductionId,speedNum)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<FastEntryOrderEntiry>, FastEntryOrderEntiry>() {
                    @Override
                    public FastEntryOrderEntiry apply(BaseResponse<FastEntryOrderEntiry> response) throws Exception {
                        return response.getData();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgress();
                    }
                }).subscribe(new ToastObserver<FastEntryOrderEntiry>(mView.getActivity()) {
                    @Override
                    public void onNext(FastEntryOrderEntiry fastEntryOrderEntiry) {
                        // Only a positive speedInductionId counts as an opened service. For
                        // example, an id of 0 records nothing and posts no event; progress is only
                        // hidden when the stream completes.
                        if (fastEntryOrderEntiry != null && fastEntryOrderEntiry.speedInductionId > 0) {
                            StatisticsUtils.simpleStatisticsAction("C0260007");
                            // Listeners on the event bus receive the new speedInductionId. This
                            // presenter does not update its own view on success.
                            RxBus.getEventBus().post(new ValueServiceOpenSuccessEvent(fastEntryOrderEntiry.speedInductionId));
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }


}
