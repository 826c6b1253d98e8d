/*
 * Fetches the list of value-added services and hands it to the view. task() starts a single
 * request, sent with an empty parameter map, that shows progress when it subscribes. The response
 * body is unwrapped to a list for showView, and the progress indicator is hidden on completion or
 * on error.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.SpeedRecruitContract;
import com.quavalio.company.jobs.entity.ValueAddListItem;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

/**
 * des: 速招能力列表
 */
public class SpeedRecruitPresenter implements SpeedRecruitContract.Presenter {
    public SpeedRecruitContract.View mView;
    public JobsService jobsService;

    public SpeedRecruitPresenter(SpeedRecruitContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);

        jobsService = DiscipleHttp.create(JobsService.class);
    }

    //获取增值服务列表
    private void requestValueAddedList() {
        // An empty map is sent, so the request carries no filter parameters.
        jobsService.requestValueAddedList(new HashMap<String, Object>())
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).map(new Function<BaseResponse<List<ValueAddListItem>>, List<ValueAddListItem>>() {
            @Override
            public List<ValueAddListItem> apply(BaseResponse<List<ValueAddListItem>> baseResponse) throws Exception {
                // The list is passed on without a null check. Under RxJava's null rule, a null
                // list ends in onError rather than an empty view.
                return baseResponse.getData();
            }
        }).subscribe(new ToastObserver<List<ValueAddListItem>>(mView.getActivity()) {
            @Override
            public void onNext(List<ValueAddListItem> dataList) {
                mView.showView(dataList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base observer has handled the error, the indicator is hidden so the
                // screen does not stay blocked on a failed load.
                mView.hideProgress();
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void task() {
        // Each call sends a new request; nothing is cached between calls.
        requestValueAddedList();
    }
}
