/*
 * Loads the initial speed-up information when task() runs and starts a job speed-up on request.
 * Both calls go through DiscipleHttp-created UserService proxies, DefaultTransformer and the
 * view's lifecycle binding, and report to ToastObserver subclasses. task() runs the base task
 * before the initial fetch. When a start request fails with business code 7011, a tracking event
 * is recorded carrying the error message and the cached company id.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.contract.JobSpeedContract;
import com.quavalio.component.user.entity.StartSpeedInfoEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class JobSpeedPresenter extends BasePresenter<JobSpeedContract.View> implements JobSpeedContract.Presenter {
    public JobSpeedPresenter(JobSpeedContract.View view) {
        super(view);
    }

    private void getInitData() {
        DiscipleHttp.create(UserService.class).getSpeedInit()
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<StartSpeedInfoEntity>>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<StartSpeedInfoEntity> response) {
                        // The response data goes to renderInit exactly as received, with no null
                        // check on the data.
                        mView.renderInit(response.getData());
                    }
                });
    }

    @Override
    public void startSpeed(@NotNull String jobId, @NotNull String expediteRightsId, int expediteType) {
        // Every parameter is sent as a string, so expediteType is converted first; for example 2
        // becomes "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("jobId", jobId);
        params.put("expediteRightsId", expediteRightsId);
        params.put("expediteType", String.valueOf(expediteType));
        DiscipleHttp.create(UserService.class).startSpeed(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling always runs first. The tracking branch below
                        // only adds to it for BusinessException with code 7011.
                        super.onError(throwable);
                        if (throwable instanceof BusinessException && ((BusinessException) throwable).getCode() == 7011) {
                            ResourceEntity resourceEntity = new ResourceEntity();
                            resourceEntity.qtsRemark = throwable.getMessage();
                            // The cached company id must parse as a long. A null or non-numeric id
                            // throws, the exception is swallowed, and businessId keeps its default
                            // while the event is still sent.
                            try {
                                resourceEntity.businessId = Long.parseLong(UserCacheUtils.getInstance(mView.getViewActivity()).getCompanyId());
                            } catch (Exception e) {

                            }
                            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(6001L, 1005L),
                                    1L, resourceEntity);
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // Success is signalled without reading the response body.
                        mView.startSuccess();
                    }
                });
    }

    @Override
    public void task() {
        // Runs the base task first, then requests the init data, so the initial load happens
        // whenever task() is invoked.
        super.task();
        getInitData();
    }
}
