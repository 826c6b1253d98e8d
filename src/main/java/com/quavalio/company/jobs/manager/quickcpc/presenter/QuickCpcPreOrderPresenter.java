/*
 * Runs the network calls behind the quick-CPC pre-order screen for one part-time job id. task
 * loads the open info and the buy detail together and hands the merged entity to the view. submit
 * opens the service for a click count and then closes the screen. showQuickRecruitDialog fetches
 * exchange info for the view's dialog. exchangeAndOpen redeems a code and then navigates to the
 * job detail. All four share mView and partJobId.
 */
package com.quavalio.company.jobs.manager.quickcpc.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.http.JobService;
import com.quavalio.company.jobs.manager.model.BuyJobDetailEntity;
import com.quavalio.company.jobs.manager.model.CpcOpenInfoEntity;
import com.quavalio.company.jobs.manager.model.OpenCpcPreMutiDataEntity;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.quickcpc.contract.QuickCpcPreOrderContract;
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
import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Every request here calls showProgress when it is subscribed and hideProgress from onComplete or on error,
 * and all callbacks use mView.getActivity(). The view must therefore still be attached when a
 * response arrives.
 */
public class QuickCpcPreOrderPresenter implements QuickCpcPreOrderContract.Presenter {
    /**
     * The constructor registers this presenter on the view, so the view can call back into it as
     * soon as construction ends.
     */
    public QuickCpcPreOrderContract.View mView;
    public JobService jobsService;
    /**
     * This stays 0 when the constructor gets an id of 0 or less, and every request then sends 0.
     */
    public long partJobId;
    /**
     * Set in task from the open info's click count each time that data loads.
     */
    public int residueClick;

    public QuickCpcPreOrderPresenter(QuickCpcPreOrderContract.View view, long id) {
        this.mView = view;
        mView.setPresenter(this);
        this.jobsService = DiscipleHttp.create(JobService.class);
        if (id > 0) {
            this.partJobId = id;
        }
    }

    /**
     * Posts the job id and the chosen click count. On success it announces the opening, logs a
     * statistic, shows a toast and finishes the activity.
     */
    private void requestCpcOpen(int clickCount) {
        // Built on each call from a different service interface than the jobsService field,
        // because the open endpoint is declared there.
        JobsService jobsNewService = DiscipleHttp.create(JobsService.class);
        jobsNewService.requstOpenCpc(partJobId, clickCount)
                .compose(new DefaultTransformer<BaseResponse>(this.mView.getActivity()))
                .doOnError(throwable -> mView.hideProgress())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).subscribe(new ToastObserver<BaseResponse>(this.mView.getActivity()) {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onNext(BaseResponse baseEntity) {
                // Posted before finish() so listeners elsewhere in the app learn that the service
                // opened.
                RxBus.getEventBus().post(new ValueServiceOpenSuccessEvent());
                StatisticsUtils.simpleStatisticsAction("C0260006");
                ToastUtils.showShortToast("排名优先开启成功");
                mView.getActivity().finish();
            }
        });
    }

    private void requestQRecruitPackage() {
        // Sends an empty parameter map. The exchange info does not depend on partJobId.
        jobsService.getExchageInfo(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<RExchangeInfoEntity>>(this.mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).map(new Function<BaseResponse<RExchangeInfoEntity>, RExchangeInfoEntity>() {
                    @Override
                    public RExchangeInfoEntity apply(BaseResponse<RExchangeInfoEntity> result) throws Exception {
                        // Unwraps the payload. In RxJava 2 a null returned from map becomes an
                        // error, which reaches the doOnError below and the observer.
                        return result.getData();
                    }
                }).doOnError(throwable -> mView.hideProgress())
                .subscribe(new ToastObserver<RExchangeInfoEntity>(this.mView.getActivity()) {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onNext(RExchangeInfoEntity data) {
                mView.showQuickRecruitDialog(data);
            }
        });
    }

    @Override
    public void exchangeAndOpen(String code) {
        // Redeems the code for partJobId. Unlike submit, success posts no event and keeps the
        // activity open: it shows a long toast and routes to the job detail with the same id.
        jobsService.exchangeAndOpen(partJobId, code).compose(new DefaultTransformer<BaseResponse>(this.mView.getActivity()))
                .doOnError(throwable -> mView.hideProgress())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).subscribe(new ToastObserver<BaseResponse>(this.mView.getActivity()) {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onNext(BaseResponse baseEntity) {
                ToastUtils.showLongToast("排名优先开启成功");
                ARouter.getInstance().build("/jobs/detail").withLong("partJobId", partJobId).navigation();
            }
        });
    }

    @Override
    public void showQuickRecruitDialog() {
        // Only delegates. The dialog opens once the exchange info arrives, through the view's
        // showQuickRecruitDialog.
        requestQRecruitPackage();
    }

    @Override
    public void submit(Integer integer) {
        // The Integer is auto-unboxed here, so a null argument throws before any request starts.
        requestCpcOpen(integer);
    }

    @Override
    public void task() {
        // zip emits a single combined entity only after both the open info and the buy detail have
        // arrived. Each source calls showProgress on subscribe, so it is called twice, while
        // hideProgress runs once, from onComplete or on error.
        Observable<OpenCpcPreMutiDataEntity> observable =
                Observable.zip(jobsService.getCpcOpenInfo(partJobId)
                                .compose(new DefaultTransformer<BaseResponse<CpcOpenInfoEntity>>(this.mView.getActivity()))
                                .doOnSubscribe(disposable -> mView.showProgress())
                                .map(listBaseResponse -> listBaseResponse.getData()),
                        jobsService.getBuyJobDetail(partJobId)
                                .compose(new DefaultTransformer<BaseResponse<BuyJobDetailEntity>>(this.mView.getActivity()))
                                .doOnSubscribe(disposable -> mView.showProgress())
                                .map(detailBaseResponse -> detailBaseResponse.getData()), (openCpcEntity, value) -> {
                            OpenCpcPreMutiDataEntity openCpcPreMutiDataEntity = new OpenCpcPreMutiDataEntity();
                            openCpcPreMutiDataEntity.setCpcOpenInfoEntity(openCpcEntity);
                            openCpcPreMutiDataEntity.setBuyJobDetailEntity(value);
                            return openCpcPreMutiDataEntity;
                        });
        observable
                .doOnError(throwable -> mView.hideProgress())
                .subscribe(new ToastObserver<OpenCpcPreMutiDataEntity>(this.mView.getActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(OpenCpcPreMutiDataEntity openCpcPreMutiDataEntity) {
                        // Stores the click count from the open info before the view renders the
                        // combined data.
                        residueClick = openCpcPreMutiDataEntity.getCpcOpenInfoEntity().getClickCount();
                        mView.showMutiView(openCpcPreMutiDataEntity);
                    }
                });

    }

}
