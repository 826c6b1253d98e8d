/*
 * Presenter for ResumeFragment that sends resume and job requests and pushes results back into the
 * fragment. It uses two request paths. One is mResumeService from RxRetrofitClient, with
 * RxCallback subscribers and Utils.normalSchedulers(). The other is a service made by
 * DiscipleHttp.create on each call, with DefaultTransformer and BaseObserver or ToastObserver.
 * Every chain is composed with the fragment's bindToLifecycle(). Several callbacks set fragment
 * click flags (mPassClickable, mDiscardClickable, mGetMobileClickable) back to true when they
 * finish. loadResumeList picks one of three list endpoints by recruit status and stores tracking
 * ids both in a field and per request.
 */
package com.quavalio.company.resume.presenter;

import android.text.TextUtils;

import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.fragment.ResumeFragment;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.quavalio.company.resume.service.ResumeService;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumePresenter extends QBasePresenter<ResumeFragment> {
    /**
     * Created once per presenter and shared by all the RxCallback-based methods; the
     * DiscipleHttp-based methods build their own service instead.
     */
    public ResumeService mResumeService = RxRetrofitClient.getInstance().getRetrofit().create(ResumeService.class);
    /**
     * Set by loadResumeList just before each list request, so it holds the tracking ids of the most
     * recently requested status.
     */
    public TrackPositionIdEntity trackPositionIdEntity = null;

    /**
     * 获取不通过校验信息，并弹出拒绝弹窗
     */
    public void getDiscardInfo(final String pPartJobApplyIds){
     // getView() is dereferenced unguarded while the chain is built, so the view must be attached
     // when this is called. Only the callbacks check isViewAttached. The same ids that were sent
     // are passed on to showDiscardDialog.
     DiscipleHttp.create(ResumeService.class).getunPassValidate(pPartJobApplyIds)
             .compose(new DefaultTransformer<BaseResponse<UnPassValidateEntity>>(this.getView().getContext())).compose(getView().bindToLifecycle())
             .doOnSubscribe(new Consumer<Disposable>() {
                 @Override
                 public void accept(Disposable disposable) throws Exception {
                     // The loading indicator is shown on subscribe and hidden in onComplete, both
                     // only while a view is attached, because the callbacks can run after detach.
                     if (isViewAttached()) {
                         getView().showloading();
                     }
                 }
             })
             .subscribe(new ToastObserver<BaseResponse<UnPassValidateEntity>>(getView().getActivity()) {
                 @Override
                 public void onComplete() {
                     if (isViewAttached()) {
                         getView().dismissLoading();
                     }
                 }

                 @Override
                 public void onNext(BaseResponse<UnPassValidateEntity> unPassValidateEntityBaseResponse) {
                     if (isViewAttached()) {
                         getView().showDiscardDialog(unPassValidateEntityBaseResponse.getData(),pPartJobApplyIds);
                     }
                 }
             });

    }
    /**
     * Sends an empty parameter map and hands the returned option list to prepareProblems.
     * onComplete does nothing, so no loading state is touched here.
     */
    public void getProblems() {

        DiscipleHttp.create(ResumeService.class).getProblemOptions(new HashMap<String, Object>())
                .compose(new DefaultTransformer<BaseResponse<List<RecruitmentProblemOption>>>(this.getView().getContext())).compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<RecruitmentProblemOption>>>(getView().getContext()) {
                @Override
                public void onNext(@NonNull BaseResponse<List<RecruitmentProblemOption>> listBaseResponse) {
                    getView().prepareProblems(listBaseResponse.getData());

                }

                @Override
                public void onComplete() {

                }
            });
        }


    /**
     * The ids string is passed through as given; its format is not checked here. onFinished
     * dismisses a loading indicator this method never shows, so the caller should show it before
     * calling.
     */
    public void batchPassApply(String partJobApplyIds) {
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                // A null result is ignored. A failed result shows the server message; success
                // first refreshes the list, then reports batch success.
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                        getView().batchProcessSuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };

        mResumeService.batchPassApply(partJobApplyIds)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Same flow as batchPassApply, except onFinished also sets mDiscardClickable back to true.
     */
    public void batchUnPassApply(String partJobApplyIds) {
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
                getView().mDiscardClickable = true;
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                        getView().batchProcessSuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };

        mResumeService.batchUnPassApply(partJobApplyIds)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other approve and reject calls, onFinished only sets mPassClickable back to true,
     * null-checking the view, and dismisses no loading indicator.
     */
    public void passApply(long partJobApplyId) {
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                if (getView() != null) {
                    getView().mPassClickable = true;
                }
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                        getView().batchProcessSuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        mResumeService.passApply(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Single-id version of batchUnPassApply; its callbacks do the same as that method's.
     */
    public void unPassApply(long partJobApplyId) {
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
                getView().mDiscardClickable = true;
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                        getView().batchProcessSuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        mResumeService.unPassApply(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * onFinished sets mGetMobileClickable back to true.
     */
    public void getMobile(long partJobApplyId) {
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().mGetMobileClickable = true;
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                    }
                    // Checked separately from isSuccess, so either of these two codes triggers
                    // showSignUseOut even when the list is not refreshed.
                    if (result.getCode() == 4048 || result.getCode() == 4049) {
                        getView().showSignUseOut();
                    }
                }
            }
        };
        mResumeService.getApplyMobile(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Only a successful, non-null result reaches the view. Any other result leaves the fragment
     * untouched.
     */
    public void getPartJobList(int recruitStatus) {
        RxCallback<RESTResult> subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        //解析结果
                        List<ResumePartJobEntity> data = RESTResult.toArray(result.getData().toString(), ResumePartJobEntity.class);
                        getView().preparePartJobList(data);
                    }
                }
            }
        };

        mResumeService.getPartJobListByStatus(recruitStatus)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Every request asks for a page size of 20, with pageNum passed through.
     */
    public void loadResumeList(String name, int recruitStatus, String startTime, String endTime, String education
            , Integer lastCompleteRecruit, Long partJobId, final String resumeMobile, final int pageNum) {
        // A one-element array lets the anonymous callback, which needs an effectively final
        // variable, read ids that are filled in after it is built. Each response therefore carries
        // its own request's ids. Example: calling with status 30, then 50 before the first reply,
        // leaves the field holding 50's ids, but the status-30 reply still passes the status-30
        // ids to displayData.
        final TrackPositionIdEntity[] requestTrackIds = new TrackPositionIdEntity[1];
        RxCallback<RESTResult> subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                // Stops the pull-to-refresh spinner.
                getView().mAutoSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only page 1 switches to the empty view. A failure while loading a later page
                // leaves the items already shown.
                if (1 == pageNum) {
                    getView().showNoDataView();
                }
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        //解析结果
                        ResumeListEntity data = RESTResult.toObject(result.getData().toString(), ResumeListEntity.class);
                        getView().displayData(data, requestTrackIds[0]);
                    } else {
                        if (1 == pageNum) {
                            getView().showNoDataView();
                        }
                    }
                }
            }
        };

        // Only 30, 50 and 100 send a request. Any other value sends nothing and leaves the field,
        // the list and the refresh spinner unchanged.
        switch (recruitStatus) {
            case 30:
                // The chained assignment stores one shared instance in both the field and this
                // request's slot.
                trackPositionIdEntity = requestTrackIds[0] = new TrackPositionIdEntity(1311L, 1002L);
                mResumeService.getResumeToAcceptList(name, startTime, endTime, education, lastCompleteRecruit, partJobId, resumeMobile, pageNum, 20)
                        .compose(Utils.normalSchedulers())
                        .compose(getView().bindToLifecycle())
                        .subscribe(subscriber);
                break;
            case 50:
                trackPositionIdEntity = requestTrackIds[0] = new TrackPositionIdEntity(1312L, 1002L);
                mResumeService.getResumeToSettleList(name, startTime, endTime, education, lastCompleteRecruit, partJobId, resumeMobile, pageNum, 20)
                        .compose(Utils.normalSchedulers())
                        .compose(getView().bindToLifecycle())
                        .subscribe(subscriber);
                break;
            case 100:
                trackPositionIdEntity = requestTrackIds[0] = new TrackPositionIdEntity(1313L, 1002L);
                mResumeService.getResumeToFinishList(name, startTime, endTime, education, lastCompleteRecruit, partJobId, resumeMobile, pageNum, 20)
                        .compose(Utils.normalSchedulers())
                        .compose(getView().bindToLifecycle())
                        .subscribe(subscriber);
                break;
            default:
                break;
        }

    }
    /**
     * The map carries the apply id plus a userId entry. Unlike the other DiscipleHttp calls, the
     * transformer and observer here get the activity rather than the context.
     */
    public void getVirtualPhone(final long id) {
       Map<String,Object> params = new HashMap<>();
       params.put("partJobApplyId",id);
       params.put("userId","");
        DiscipleHttp.create(ResumeService.class).getVirtualPhoneNum(params)
                .compose(new DefaultTransformer<BaseResponse<VirtualPhoneEntity>>(this.getView().getActivity())).compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    getView().showloading();

                }
            })
                .subscribe(new ToastObserver<BaseResponse<VirtualPhoneEntity>>(getView().getActivity()) {

                @Override
                public void onComplete() {
                    getView().dismissLoading();

                }

                @Override
                public void onNext(final BaseResponse<VirtualPhoneEntity> voidBaseResponse) {
                    // onCall runs only when the response has data. A null payload just ends with
                    // dismissLoading in onComplete.
                    if (voidBaseResponse.getData() != null) {
                        getView().onCall(voidBaseResponse.getData().virtualPhone);
                    }
                }
            });

    }

    /**
     * Shows loading on subscribe and hides it on completion. The queue dialog opens only for a
     * non-null list.
     */
    public void getPartJobWaitNumberList() {
        DiscipleHttp.create(ResumeService.class).getPartJobWaitNumberList("")
                .compose(new DefaultTransformer<BaseResponse<List<QueuingJobInfoBean>>>(this.getView().getContext())).compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showloading();

                    }
                })
                .subscribe(new ToastObserver<BaseResponse<List<QueuingJobInfoBean>>>(getView().getContext()) {

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();

                    }

                    @Override
                    public void onNext(final BaseResponse<List<QueuingJobInfoBean>> voidBaseResponse) {
                        if (voidBaseResponse.getData() != null) {
                            getView().showQueueingJobsListDialog(voidBaseResponse.getData());
                        }
                    }
                });
    }


    /**
     * Runs silently: the subscribe and complete hooks are empty, so no loading indicator appears.
     */
    public void getPartJobWaitNumber(String partId) {
        DiscipleHttp.create(ResumeService.class).getPartJobWaitNumber(partId)
                .compose(new DefaultTransformer<BaseResponse<QueuingJobInfoBean>>(this.getView().getContext())).compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new ToastObserver<BaseResponse<QueuingJobInfoBean>>(getView().getContext()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<QueuingJobInfoBean> booleanBaseResponse) {
                        // Every link is null-checked, so a detached view or an empty response
                        // leaves the queuing tag as it is.
                        if (getView() != null && booleanBaseResponse != null && booleanBaseResponse.getData() != null) {
                            getView().dealQueuingTagVisiable(booleanBaseResponse.getData().number);
                        }
                    }
                });


    }

    /**
     * The response is a raw BaseResponse, so its data is handled as a plain object and only used
     * through toString().
     */
    public void expandJobCount(long partJobId, long inputCount) {
        DiscipleHttp.create(ResumeService.class).expandJobCount(partJobId, inputCount)
                .compose(new DefaultTransformer<BaseResponse>(this.getView().getContext())).compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showloading();

                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(getView().getContext()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();

                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        // When getSuccess is false, onNext does nothing; showing any error is left
                        // to ToastObserver.
                        if (data.getSuccess()) {
                            // The server text is shown only when the data is present and its
                            // string form is non-empty. expandCountSuccess runs either way.
                            if (data.getData() != null && !TextUtils.isEmpty(data.getData().toString())) {
                                ToastUtils.showShortToast(data.getData().toString());
                            }
                            getView().expandCountSuccess();
                            // The statistics event is recorded only after a successful expansion.
                            StatisticsUtils.simpleStatisticsAction("C0400004");
                        }


                    }
                });
    }

}
