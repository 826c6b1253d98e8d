/*
 * Loads the tips shown after a job is published, for the job id taken from the constructor bundle.
 * task runs only the V2 request. That request gives the view showViewV2 with the server data when
 * present, or with an empty PublishSuccessTipsEntityV2 when the data is null or the request
 * errors. The older getSuccessTips path is public and separate: it wraps its request in
 * showProgress and hideProgress and passes the unwrapped entity to showView.
 */
package com.quavalio.company.jobs.publish.presenter;

import android.os.Bundle;

import com.quavalio.company.jobs.publish.contract.PublishSuccessTipContract;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PublishSuccessTipsPresenter implements PublishSuccessTipContract.Presenter {
    public PublishSuccessTipContract.View mView;
    public long mPartJobId;

    public PublishSuccessTipsPresenter(PublishSuccessTipContract.View view, Bundle bundle) {
        // A missing bundle is replaced by an empty one, so the id lookup below yields 0 instead of
        // failing on null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        this.mPartJobId = bundle.getLong("partJobId");
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void task() {
        getSuccessTipsV2();
    }

    private void getSuccessTipsV2() {
        DiscipleHttp.create(JobsService.class)
                .getPublishSuccessTipsV2(mPartJobId)
                .compose(new DefaultTransformer<BaseResponse<PublishSuccessTipsEntityV2>>(mView.getActivity()))
                .subscribe(new ToastObserver<BaseResponse<PublishSuccessTipsEntityV2>>(mView.getActivity()) {
                    // super.onError runs first to keep the base observer's error handling, then an
                    // empty entity is shown so the screen still renders.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showViewV2(new PublishSuccessTipsEntityV2());
                    }

                    // Nothing is needed on completion, because the view was already updated in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<PublishSuccessTipsEntityV2> baseResponse) {
                        // Null data is replaced by an empty entity, so the view never receives
                        // null from this path.
                        if (baseResponse.getData() != null) {
                            mView.showViewV2(baseResponse.getData());
                        } else {
                            mView.showViewV2(new PublishSuccessTipsEntityV2());
                        }
                    }
                });
    }

    /**
     * Unlike the V2 path, this request is not started by task.
     */
    public void getSuccessTips() {
        DiscipleHttp.create(JobsService.class)
                .getPublishSuccessTips(mPartJobId)
                .compose(new DefaultTransformer<BaseResponse<PublishSuccessTipsEntity>>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress indicator is shown on subscribe and hidden in
                        // onComplete or onError.
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<PublishSuccessTipsEntity>, PublishSuccessTipsEntity>() {
                    @Override
                    public PublishSuccessTipsEntity apply(BaseResponse<PublishSuccessTipsEntity> tBaseResponse) throws Exception {
                        // The map step strips the response wrapper, so onNext gets only the
                        // entity. If getData returns null, RxJava 2's map raises an error instead,
                        // and the flow ends in onError with hideProgress.
                        return tBaseResponse.getData();
                    }
                })
                .subscribe(new ToastObserver<PublishSuccessTipsEntity>(mView.getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs before the progress indicator is hidden,
                        // mirroring onComplete so the indicator is cleared on both outcomes.
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(PublishSuccessTipsEntity publishSuccessTipsEntity) {
                        mView.showView(publishSuccessTipsEntity);
                    }
                });
    }
}
