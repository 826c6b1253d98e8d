/*
 * Drives the speed-recruit intro page by issuing one request per presenter call and sending the
 * result to the view. getFastEntryIntro either loads the intro alone or zips it with an
 * open-status check, depending on whether a speed induction id is known. getHighGoodDirect,
 * getPriorIntro and getQuickCpc load other intro variants into the same showView. exchange spends
 * clicks and then reloads through getQuickCpc, showQuickRecruitDialog loads exchange info for a
 * dialog, and getQiYuGroupId resolves a group id for contacting online. All calls share one
 * service proxy and read the activity from the view at call time.
 */
package com.quavalio.company.jobs.manager.fastentry.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.jobs.manager.fastentry.contract.SpeedRecruitIntrosContract;
import com.quavalio.company.jobs.manager.model.FastEntryIntrosContainerEntiry;
import com.quavalio.company.jobs.manager.model.FastEntryOrderBean;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.model.SpeedRecruitIntroEntity;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request shows progress on subscribe and hides it in onComplete; the requests that keep the
 * page open on failure also hide it in onError. Most load failures finish the activity.
 */
public class SpeedRecruitIntrosPresenter implements SpeedRecruitIntrosContract.Presenter {

    /**
     * Set once in the constructor, which also registers this presenter with the view. Every
     * request uses the view's activity for the transformer, the observers and finishing.
     */
    public SpeedRecruitIntrosContract.View mView;
    public JobsService jobsService ;
    public SpeedRecruitIntrosPresenter(SpeedRecruitIntrosContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);
    }


    /**
     * 快速招聘布包
     */
    private void requestQRecruitPackage() {
        // The exchange info request is sent with an empty parameter map.
        Map<String, String> params = new HashMap<>();
        jobsService.getExchageInfo(params)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<RExchangeInfoEntity>, RExchangeInfoEntity>() {
                    @Override
                    public RExchangeInfoEntity apply(BaseResponse<RExchangeInfoEntity> response) {
                        return response.getData();
                    }
                })
                .subscribe(new ToastObserver<RExchangeInfoEntity>(mView.getActivity()) {
                    @Override
                    public void onNext(RExchangeInfoEntity exchangeInfoEntity) {
                        // The view builds the dialog from this entity; this is the only path to
                        // the view's showQuickRecruitDialog.
                        mView.showQuickRecruitDialog(exchangeInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }



    @Override
    public void exchange(String clickCount) {
        // 快速招聘操作
        Map<String, Object> majorParam = new HashMap<>();
        // The click count is sent as the given string under the clickCnt key, with no parsing or
        // validation here.
        majorParam.put("clickCnt", clickCount);
        jobsService.exchangeClicks(majorParam)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe($ -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // 兑换成功，请求cpc商品
                        getQuickCpc();
                        // getQuickCpc is started before the toast, so a successful exchange
                        // triggers a second request whose failure finishes the activity, even
                        // though the exchange itself succeeded.
                        ToastUtils.showLongToast("操作成功");
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }


    @Override
    public void getFastEntryIntro(long speedInductionId) {
        // The intro request is built first but not subscribed yet. The branch below decides
        // whether it runs alone or inside the zip, and both paths share its doOnSubscribe and data
        // unwrapping.
        Observable<SpeedRecruitIntroEntity> speedRecruitIntroEntityObservable = jobsService.getSpeedIntro(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<SpeedRecruitIntroEntity>, SpeedRecruitIntroEntity>() {
                    @Override
                    public SpeedRecruitIntroEntity apply(BaseResponse<SpeedRecruitIntroEntity> response) throws Exception {
                        return response.getData();
                    }
                });

        // A non-positive id, for example 0, means no open-status check is made: only the intro
        // loads, and changeBottomView is never called.
        if (speedInductionId <= 0) {
            speedRecruitIntroEntityObservable.subscribe(new ToastObserver<SpeedRecruitIntroEntity>(mView.getActivity()) {
                @Override
                public void onNext(SpeedRecruitIntroEntity entity) {
                    mView.showView(entity);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed intro load closes the page instead of leaving it empty.
                    mView.getActivity().finish();
                }

                @Override
                public void onComplete() {
                    mView.hideProgress();
                }
            });
            return;
        }
        // Built only for a positive id. It has its own doOnSubscribe, so subscribing the zip calls
        // showProgress once for each source.
        Observable<FastEntryOrderBean> fastEntryOpenObservable = jobsService.isOpenFastEntry(speedInductionId)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<FastEntryOrderBean>, FastEntryOrderBean>() {
                    @Override
                    public FastEntryOrderBean apply(BaseResponse<FastEntryOrderBean> fastEntryOrderEntiry) throws Exception {
                        // Null data is replaced by an empty bean because RxJava 2 does not allow
                        // null items; a null here would otherwise fail the zip and finish the
                        // activity.
                        return fastEntryOrderEntiry.getData() == null ? new FastEntryOrderBean() : fastEntryOrderEntiry.getData();
                    }
                });
        // zip emits one pair only after both requests emit. If either fails, the other is disposed
        // and onError finishes the activity.
        Observable.zip(fastEntryOpenObservable, speedRecruitIntroEntityObservable,
                new BiFunction<FastEntryOrderBean, SpeedRecruitIntroEntity, FastEntryIntrosContainerEntiry>() {
                    @Override
                    public FastEntryIntrosContainerEntiry apply(FastEntryOrderBean fastEntryOrderBean, SpeedRecruitIntroEntity speedRecruitIntroEntity) throws Exception {
                        // The container pairs the two results so onNext can render the intro and
                        // the bottom view together.
                        FastEntryIntrosContainerEntiry entiry = new FastEntryIntrosContainerEntiry();
                        entiry.speedRecruitIntro = speedRecruitIntroEntity;
                        // The null check repeats the map's guarantee, so isOpenBean is never null
                        // when built here.
                        entiry.isOpenBean = (fastEntryOrderBean == null ? new FastEntryOrderBean() : fastEntryOrderBean);
                        return entiry;
                    }
                })
                .subscribe(new ToastObserver<FastEntryIntrosContainerEntiry>(mView.getActivity()) {
                    @Override
                    public void onNext(FastEntryIntrosContainerEntiry fastEntryIntrosContainerEntiry) {
                        // Any missing part of the pair is treated as a data error: a short toast
                        // is shown, then the page closes.
                        if (fastEntryIntrosContainerEntiry == null||fastEntryIntrosContainerEntiry.isOpenBean==null
                                ||fastEntryIntrosContainerEntiry.speedRecruitIntro==null){
                            ToastUtils.showShortToast("数据错误");
                            mView.getActivity().finish();
                            return;
                        }
                        mView.showView(fastEntryIntrosContainerEntiry.speedRecruitIntro);
                        // The bottom view is driven by the id from the open-status response, not
                        // directly by the id passed in.
                        mView.changeBottomView(fastEntryIntrosContainerEntiry.isOpenBean.getSpeedInductionId());
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Either request failing, or the combiner throwing, lands here and closes
                        // the page.
                        super.onError(e);
                        mView.getActivity().finish();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getHighGoodDirect() {
        // Loads another intro variant into the same showView. Like getPriorIntro and getQuickCpc,
        // it sends an empty parameter map and closes the page on failure.
        jobsService.getHignGoodDirect(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<SpeedRecruitIntroEntity>, SpeedRecruitIntroEntity>() {
                    @Override
                    public SpeedRecruitIntroEntity apply(BaseResponse<SpeedRecruitIntroEntity> response) throws Exception {
                        // A null intro payload becomes an error and closes the page.
                        return response.getData();
                    }
                }).subscribe(new ToastObserver<SpeedRecruitIntroEntity>(mView.getActivity()) {
            @Override
            public void onNext(SpeedRecruitIntroEntity entity) {
                mView.showView(entity);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getActivity().finish();
            }
            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void getPriorIntro() {
        // Same flow as getHighGoodDirect, against getCptIntro.
        jobsService.getCptIntro(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<SpeedRecruitIntroEntity>, SpeedRecruitIntroEntity>() {
                    @Override
                    public SpeedRecruitIntroEntity apply(BaseResponse<SpeedRecruitIntroEntity> response) throws Exception {
                        return response.getData();
                    }
                }).subscribe(new ToastObserver<SpeedRecruitIntroEntity>(mView.getActivity()) {
            @Override
            public void onNext(SpeedRecruitIntroEntity entity) {
                mView.showView(entity);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getActivity().finish();
            }
            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void getQiYuGroupId(String groupKey) {
        // There is no map step here: the raw response is inspected so that a missing group id can
        // be logged instead of becoming a stream error.
        jobsService.getQiYuGroupId(groupKey)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).subscribe(new ToastObserver<BaseResponse<JSONObject>>(mView.getActivity()) {

            @Override
            public void onNext(BaseResponse<JSONObject> response) {
                // An unsuccessful or empty response is dropped silently; progress is still hidden
                // in onComplete.
                if (response == null || !response.getSuccess() || response.getData() == null) {
                    return;
                }

                JSONObject dataJson = response.getData();
                // Only the serverGroupId key is read. For example, data of {"serverGroupId":"12"}
                // calls contactToQiYuOnline with "12".
                if (dataJson.containsKey("serverGroupId")) {
                    String groupId = dataJson.getString("serverGroupId");
                    mView.contactToQiYuOnline(groupId);

                } else {
                    // Without the key nothing reaches the view, and this log line is the only
                    // trace.
                    QLogUtils.ui("====>get qiyu groupid failed!");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }


    /**
     * Also called after a successful exchange, so the page content is replaced by the cpc intro
     * once clicks are spent.
     */
    @Override
    public void getQuickCpc() {
        // 快速招聘cpc商品
        jobsService.getCpcIntro(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<SpeedRecruitIntroEntity>, SpeedRecruitIntroEntity>() {
                    @Override
                    public SpeedRecruitIntroEntity apply(BaseResponse<SpeedRecruitIntroEntity> response) throws Exception {
                        return response.getData();
                    }
                }).subscribe(new ToastObserver<SpeedRecruitIntroEntity>(mView.getActivity()) {
            @Override
            public void onNext(SpeedRecruitIntroEntity entity) {
                mView.showView(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getActivity().finish();
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void showQuickRecruitDialog() {
        // The dialog appears only after the exchange info arrives; nothing is displayed if that
        // request fails.
        requestQRecruitPackage();
    }
}
