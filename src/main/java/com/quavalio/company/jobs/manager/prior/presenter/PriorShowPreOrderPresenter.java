/*
 * Drives the priority-display pre-order screen by calling JobsService and reporting back through
 * the contract's View. Each request is composed with DefaultTransformer bound to the view's
 * activity and shows progress on subscription, so the view must be attached before any call.
 * Loading unwraps the payload for showView. Buying reports success through a toast, a statistics
 * action and a ValueServiceOpenSuccessEvent on RxBus.
 */
package com.quavalio.company.jobs.manager.prior.presenter;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.model.PriorShowPreOrderEntity;
import com.quavalio.company.jobs.manager.prior.contract.PriorShowPreOrderContract;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PriorShowPreOrderPresenter implements PriorShowPreOrderContract.Presenter {

    public PriorShowPreOrderContract.View mView;

    public JobsService jobsService;


    /**
     * Binds both ways: the presenter keeps the view and hands itself over through setPresenter, so
     * the view's presenter reference is ready when the constructor returns. The service proxy is
     * created once and reused for every request.
     */
    public PriorShowPreOrderPresenter(PriorShowPreOrderContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);

    }

    /**
     * The BaseResponse body is never read, so any emitted response counts as a completed purchase.
     * hideProgress runs in onComplete after onNext.
     */
    @Override
    public void buyPriorShowCmobo(long partJobId, long priorShowPackId) {
        // Progress is shown when the request is subscribed and hidden in onComplete or onError.
        jobsService.buyPriorShow(partJobId, priorShowPackId).compose(new DefaultTransformer<>(mView.getActivity())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                mView.showProgress();
            }
        }).subscribe(new ToastObserver<BaseResponse<String>>(mView.getActivity()) {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first. Progress is hidden here because
                // onComplete does not follow an error.
                super.onError(e);
                mView.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                StatisticsUtils.simpleStatisticsAction("C0260005");

                ToastUtils.showShortToast(R.string.jobs_quick_recruit_package_buy_success);
                // Lets registered screens react; the quick-CPC pre-order screen, for one, opens
                // the job detail and finishes.
                RxBus.getEventBus().post(new ValueServiceOpenSuccessEvent());
            }
        });

    }

    @Override
    public void loadPriorShowPreOrder(long partjobId) {
        jobsService.getPriorShowPreOrder(partjobId).compose(new DefaultTransformer<>(mView.getActivity())).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                mView.showProgress();
            }
        }).map(new Function<BaseResponse<PriorShowPreOrderEntity>, PriorShowPreOrderEntity>() {
            @Override
            public PriorShowPreOrderEntity apply(BaseResponse<PriorShowPreOrderEntity> response) throws Exception {
                return response.getData();
            }
        }).subscribe(new ToastObserver<PriorShowPreOrderEntity>(mView.getActivity()) {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
            }

            @Override
            public void onNext(PriorShowPreOrderEntity response) {
                mView.showView(response);
            }
        });

    }
}
