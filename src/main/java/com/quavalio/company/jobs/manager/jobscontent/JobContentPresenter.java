/*
 * Presenter for JobsContentFragment that sends job-management requests and passes the results back
 * to the fragment. It uses two request styles. HttpManager.RxPost with a string map and an
 * RxCallback treats code 4000 as success. DiscipleHttp Retrofit services are composed with
 * DefaultTransformer and consumed by a ToastObserver. getPauseAndFinishJobTips decides whether a
 * pause or finish goes straight to jobPause or jobFinish, or whether a dialog is shown first.
 * Callbacks null-check getView() before updating the UI, but every request reads getView() when it
 * is sent, so calls must happen while the view is attached.
 */
package com.quavalio.company.jobs.manager.jobscontent;

import android.content.Context;
import android.text.TextUtils;

import com.quavalio.company.jobs.JobsHttpConstant;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.manager.http.JobService;
import com.quavalio.company.jobs.manager.model.PauseAndFinishJobLeftInfoEntity;
import com.quavalio.company.jobs.manager.model.RejectReason;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class JobContentPresenter extends QBasePresenter<JobsContentFragment> {
    /**
     * Loads one page of jobs filtered by status. On code 4000 the data is parsed into
     * JobsContentEntity and its results list is shown. On any other code the server message is
     * toasted and null is passed, so the fragment still gets a result.
     */
    public void getManageList(int status, int pageNum, int pageSize) {
        RxCallback<RESTResult> jobsCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    // The data is turned back into a string and parsed again. A null entity falls
                    // through to showing a null list.
                    JobsContentEntity jobsEntity = RESTResult.toObject(response.getData().toString(), JobsContentEntity.class);
                    if (jobsEntity != null) {
                        if (getView() != null)
                            getView().showJobsContentResult(jobsEntity.getResults());
                    } else {
                        if (getView() != null)
                            getView().showJobsContentResult(null);
                    }
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                    if (getView() != null)
                        getView().showJobsContentResult(null);
                }
            }

            @Override
            public void onFinished() {
                // Runs after the request either succeeds or fails, so the fragment can always stop
                // its loading or refresh state.
                if (getView() != null)
                    getView().loadFinish();
            }

        };
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the ints into form values, for example status 2
        // becomes "2".
        map.put("status", "" + status);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_MANAGE_LIST, map, jobsCallback, false);

    }

    /**
     * Pauses a job. The server message is toasted on both outcomes, but pauseResult(true) is
     * called only on code 4000, so the fragment is never told about a failure.
     */
    public void jobPause(long partJobId) {
        RxCallback<RESTResult> jobPauseCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    ToastUtils.showShortToast(response.getMsg());
                    if (getView() != null)
                        ((JobsContentFragment) getView()).pauseResult(true);
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_PAUSE, map, jobPauseCallback, false);

    }

    /**
     * Finishes a job and calls stopResult(true) on code 4000. It is reached either directly or
     * through getPauseAndFinishJobTips when pType is 2.
     */
    public void jobFinish(long partJobId) {
        RxCallback<RESTResult> jobPauseCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    ToastUtils.showShortToast(response.getMsg());
                    if (getView() != null)
                        getView().stopResult(true);
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_FINISH, map, jobPauseCallback, false);

    }

    /**
     * Refreshes a job. On success it shows no toast and only calls refreshResult(true); the server
     * message appears only on failure.
     */
    public void jobRefresh(long partJobId) {
        RxCallback<RESTResult> jobRefreshCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    if (getView() != null)
                        getView().refreshResult(true);
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_REFRESH, map, jobRefreshCallback, true);

    }

    /**
     * Restarts a job through JOB_RESTART and calls startResult(true) on code 4000.
     */
    public void jobReStart(long partJobId) {
        RxCallback<RESTResult> jobReStartCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    ToastUtils.showShortToast(response.getMsg());
                    if (getView() != null)
                        getView().startResult(true);
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_RESTART, map, jobReStartCallback, false);

    }

    /**
     * Sends the job's resumes to the given email. Both branches only toast the server message and
     * the view is not notified.
     */
    public void jobOutResume(long partJobId, String email) {
        RxCallback<RESTResult> jobReStartCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    ToastUtils.showShortToast(response.getMsg());
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        // The email is put into the map as given, with no format or null check here.
        map.put("email", email);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_OUT_RESUME, map, jobReStartCallback, true);
    }

    /**
     * 获取职位补充信息
     */
    public void getPauseAndFinishJobTips(long partJobId, int pType) {

        // Checks what would remain on the job before a pause or finish. doOnSubscribe shows
        // loading, map unwraps the envelope, and onComplete or onError dismisses loading. This
        // goes through JobsService, a different interface from JobService.
        DiscipleHttp.create(JobsService.class)
                .getPauseAndFinishJobTips(partJobId)
                .compose(new DefaultTransformer<>(getView().getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showloading();
                    }
                })
                .map(new Function<BaseResponse<PauseAndFinishJobLeftInfoEntity>, PauseAndFinishJobLeftInfoEntity>() {
                    @Override
                    public PauseAndFinishJobLeftInfoEntity apply(BaseResponse<PauseAndFinishJobLeftInfoEntity> pauseAndFinishJobLeftInfoEntityBaseResponse) throws Exception {
                        // If getData() returned null, RxJava 2's map would reject it and the
                        // stream would end in onError, which still dismisses loading.
                        return pauseAndFinishJobLeftInfoEntityBaseResponse.getData();
                    }
                })
                .subscribe(new ToastObserver<PauseAndFinishJobLeftInfoEntity>(getView().getActivity()) {
                    @Override
                    public void onComplete() {
                        if (getView() != null)
                            getView().dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Calling super first keeps the base observer's error handling before the
                        // loading is dismissed.
                        super.onError(throwable);
                        if (getView() != null)
                            getView().dismissLoading();
                    }

                    @Override
                    public void onNext(PauseAndFinishJobLeftInfoEntity pPauseAndFinishJobLeftInfoEntity) {
                        if (getView() == null)
                            return;
                        // When both cpc and cpt are empty there is nothing to warn about, so the
                        // action runs directly. For example, cpc "" and cpt null with pType 1
                        // calls jobPause(partJobId). A pType other than 1 or 2 does nothing.
                        if (TextUtils.isEmpty(pPauseAndFinishJobLeftInfoEntity.cpc) && TextUtils.isEmpty(pPauseAndFinishJobLeftInfoEntity.cpt)) {
                            if (pType == 1) {
                                jobPause(partJobId);
                            } else if (pType == 2) {
                                jobFinish(partJobId);
                            }

                        } else {
                            // Otherwise the fragment shows the leftover cpc or cpt info together
                            // with pType, so the dialog knows which action to continue.
                            getView().showPauseAndFinishTipsDialog(pPauseAndFinishJobLeftInfoEntity, pType);
                        }
                    }
                });

    }

    /**
     * Asks the server for a republish draft of the job, parses the data into JobsDetailEntity, and
     * passes it to republishEntity. Non-4000 codes only toast.
     */
    public void rePublishJob(long partJobId) {
        RxCallback<RESTResult> jobReStartCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response.getCode() == 4000) {
                    JobsDetailEntity entity = RESTResult.toObject(response.getData().toString(), JobsDetailEntity.class);
                    if (getView() != null){
                        getView().republishEntity(entity);
                    }

                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {

            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_REPUBLISH, map, jobReStartCallback, true);
    }

    /**
     * 获取拒绝原因
     */
    public void getRejectReason(long partJobId, Context context) {
        // Uses the caller's context rather than the view's activity for the transformer and
        // observer. bindToLifecycle ties the subscription to the view's lifecycle, and getView()
        // is read here without a null check.
        DiscipleHttp.create(JobService.class)
                .getRejectReason(partJobId)
                .compose(new DefaultTransformer<>(context))
                .compose(getView().<BaseResponse<RejectReason>>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<RejectReason>>(context) {
                    @Override
                    public void onComplete() {
                        if (getView() != null)
                            getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<RejectReason> pRejectReasonBaseResponse) {
                        if (pRejectReasonBaseResponse != null && pRejectReasonBaseResponse.getData() != null) {
                            RejectReason rejectReason = pRejectReasonBaseResponse.getData();
                            // The reason is shown only when the envelope, its data and the reason
                            // text are all present. Otherwise nothing is displayed.
                            if (!TextUtils.isEmpty(rejectReason.reason)) {
                                getView().showRejectReason(rejectReason.reason);
                            }
                        }
                    }
                });
    }

}
