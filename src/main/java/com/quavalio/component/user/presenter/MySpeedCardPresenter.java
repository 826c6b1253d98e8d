/*
 * Loads the speed card screen in two chained requests: task() fetches the home information, and
 * only its completion triggers the job list fetch. Both go through DiscipleHttp-created
 * UserService calls, DefaultTransformer and the view's lifecycle binding, with BaseObserver
 * subclasses handing the response data straight to the view.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.component.user.contract.MySpeedCardContract;
import com.quavalio.component.user.entity.JobSpeedEntity;
import com.quavalio.component.user.entity.SpeedCardHomeEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class MySpeedCardPresenter extends BasePresenter<MySpeedCardContract.View> implements MySpeedCardContract.Presenter {

    public MySpeedCardPresenter(MySpeedCardContract.View view) {
        super(view);
    }
    @Override
    public void task() {
        super.task();
        // The base task runs first, then the chained loading starts.
        getHomeInfo();
    }
    private void getHomeInfo(){
        DiscipleHttp.create(UserService.class).getSpeedCardHome()
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<SpeedCardHomeEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        // The job list is requested only after the home request completes. Under
                        // the Rx contract, onComplete does not follow onError, so a failed home
                        // request leaves the job list unloaded.
                        getJobList();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to BaseObserver's error handling.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<SpeedCardHomeEntity> response) {
                        mView.setHomeInfo(response.getData());
                    }
                });
    }
    private void getJobList(){
        DiscipleHttp.create(UserService.class).getSpeedJobList()
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<JobSpeedEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onNext(@NonNull BaseResponse<List<JobSpeedEntity>> response) {
                        // The list is passed to the view as received, without a null or empty
                        // check.
                        mView.setJobList(response.getData());
                    }
                });
    }
}
