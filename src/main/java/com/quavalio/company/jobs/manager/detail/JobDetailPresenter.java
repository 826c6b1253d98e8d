/*
 * Loads one job's detail and runs the actions on it (republish or modify, pause, end, close, add
 * positions, external resume email), each as a network request whose result goes back to the
 * attached JobDetailActivity. Most requests go through DiscipleHttp and JobsService, pass through
 * DefaultTransformer, show loading on subscribe and dismiss it on completion. Republish and the
 * external resume request instead use HttpManager.RxPost with a callback that checks for code
 * 4000. Actions chain together: checkRightAndRePublish reaches rePublishJob, and
 * getPauseOrEndDialogDesc routes to jobPause or to getEndDialog, which may call jobFinish. The
 * class has no fields of its own, so all screen state lives in the view.
 */
package com.quavalio.company.jobs.manager.detail;

import android.text.TextUtils;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.JobsHttpConstant;
import com.quavalio.company.jobs.manager.model.JobEndDialogEntity;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 职位详情
 * 显示职位详情
 * 提供各种职位操作
 */
public class JobDetailPresenter extends QBasePresenter<JobDetailActivity> {

    /**
     * 校验发布权限后再次发布，修改时直接发布
     *
     * @param partJobId     id
     * @param publishType   publishType
     * @param cmId          cmId
     * @param level1Id      level1Id
     */
    public void checkRightAndRePublish(long partJobId, JobsConstant.PublishType publishType, long cmId, long level1Id) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", cmId + "");    // 主岗id
        // The modify type skips the rights check and republishes at once. Every other publish type
        // first asks the server whether the member may publish under this class and leaf node.
        if (publishType == JobsConstant.PublishType.modify) {
            // 修改
            rePublishJob(partJobId, publishType);
        } else {
            // 再次发布
            params.put("leafNodeId", String.valueOf(level1Id));
            // The check is sent with classId = cmId and leafNodeId = level1Id. For example, cmId
            // 12 and level1Id 3 give {"classId":"12","leafNodeId":"3"}.
            Observable<Response<BaseResponse<CheckMemberRightResult>>> observable = DiscipleHttp.create(JobsService.class).checkRight(params);
            observable.compose(new DefaultTransformer<>(getView()))
                    .doOnSubscribe(disposable -> getView().showloading())
                    .subscribe(new ToastObserver<BaseResponse<CheckMemberRightResult>>(getView()) {
                        @Override
                        public void onComplete() {
                            getView().dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This override only delegates to ToastObserver; it adds no handling
                            // of its own.
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<CheckMemberRightResult> response) {
                            CheckMemberRightResult checkResult = response.getData();
                            if (checkResult != null) {
                                // A type above 0 means the check failed: the view shows the result
                                // and no republish request is sent. If the data is null or the
                                // type is 0 or below, the code falls through to rePublishJob.
                                if (checkResult.type > 0) {
                                    //不通过
                                    getView().showCheckRightResult(checkResult);
                                    return;
                                }
                            }
                            rePublishJob(partJobId, publishType);
                        }
                    });
        }
    }

    /**
     * 职位关闭结束
     *
     * @param partJobId    partJobId
     * @param dialogListener dialogListener
     */
    public void closeJobs(long partJobId, DialogListener dialogListener) {
        // The job id is sent as a string. On success the caller's dialog is hidden first, then the
        // view is told the job is closed.
        DiscipleHttp.create(JobsService.class).closeJobs(String.valueOf(partJobId))
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The listener is optional, and a null listener simply skips hiding.
                        if (dialogListener != null) {
                            dialogListener.hideDialog();
                        }
                        // 职位关闭
                        getView().closeJobs();
                    }
                });
    }

    /**
     * 补充职位数量
     *
     * @param partJobId partId
     * @param count     number
     */
    public void expandJobCount(long partJobId, long count) {
        DiscipleHttp.create(JobsService.class).expandJobCount(partJobId, count)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Nothing happens unless the response's success flag is set. In that case
                        // a non-empty text form of the data is toasted, then the view is told the
                        // count grew and a statistics action is recorded.
                        if (baseResponse.getSuccess()) {
                            if (!TextUtils.isEmpty(baseResponse.getData().toString())) {
                                ToastUtils.showShortToast(baseResponse.getData().toString());
                            }
                            getView().expandCountSuccess();
                            StatisticsUtils.simpleStatisticsAction("C0400004");
                        }

                    }
                });
    }

    /**
     * 获取结束招聘的提示
     *
     * @param partJobId      id
     * @param dialogListener dialog
     */
    public void getEndDialog(long partJobId, DialogListener dialogListener) {
        // First asks the server for the tip to show before ending recruitment. The tip decides
        // whether the end goes straight through or waits on a dialog.
        DiscipleHttp.create(JobsService.class).getEndDialog(partJobId)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse<JobEndDialogEntity>>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<JobEndDialogEntity> baseResponse) {
                        JobEndDialogEntity jobEndDismissDialog = baseResponse.getData();
                        // TextUtils.isEmpty is true for a null or empty tip. In that case
                        // jobFinish runs at once with the same listener, which hides the dialog
                        // after the job ends. Otherwise the caller's dialog is hidden and the end
                        // dialog is shown with the returned entity.
                        if (TextUtils.isEmpty(jobEndDismissDialog.getTips())) {
                            //没有提示时直接结束招聘
                            jobFinish(partJobId, dialogListener);
                        } else {
                            if (dialogListener != null) {
                                dialogListener.hideDialog();
                            }
                            // 展示dialog
                            getView().showEndDialog(jobEndDismissDialog);
                        }
                    }
                });
    }

    /**
     * Subscribes to getDetailObserver and shows the detail. On any error the screen is closed
     * after ToastObserver has handled the error.
     */
    public void getJobDetail(long jobId) {
        getDetailObserver(jobId)
                .compose(getView().bindToLifecycle())
                .subscribe(new ToastObserver<JobsDetailEntity>(getView()) {
                    @Override
                    public void onComplete() {
                        // Loading is dismissed only while a view is still attached.
                        if (isViewAttached()) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Finishing the activity means the screen never stays open without detail
                        // data.
                        if (getView() != null) {
                            getView().finish();
                        }
                    }

                    @Override
                    public void onNext(JobsDetailEntity entity) {
                        if (entity != null) {
                            getView().showJobDetail(entity);
                        }
                    }
                });
    }

    /**
     * 暂停/结束职位
     *
     * @param partJobId id
     * @param type      type
     */
    public void getPauseOrEndDialogDesc(long partJobId, String type) {
        // "1" pauses at once and "2" goes through the end-tip flow. Any other value does nothing.
        // Both calls pass a null listener, so no dialog is hidden on success.
        if (type.equals("1")) {
            jobPause(partJobId, null);
        } else if (type.equals("2")) {
            getEndDialog(partJobId, null);
        }
    }

    /**
     * 关闭招聘
     *
     * @param partJobId      partId
     * @param dialogListener dialog
     */
    public void jobFinish(long partJobId, DialogListener dialogListener) {
        DiscipleHttp.create(JobsService.class).CloseRecruit(partJobId)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    // Loading is dismissed on completion and on error.
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success the view gets finishResult(true), then the toast, then the
                        // caller's dialog is hidden.
                        getView().finishResult(true);
                        ToastUtils.showLongToast("招聘已结束");
                        if (dialogListener != null) {
                            dialogListener.hideDialog();
                        }
                    }
                });
    }

    /**
     * 外部简历
     *
     * @param partJobId    partId
     * @param publishType  接收简历的邮箱
     */
    public void jobOutResume(long partJobId, String publishType) {
        // onFinished is empty, so the outcome is handled only in onSuccess.
        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(RESTResult baseEntity) {
                // With code 4000 the message is always toasted. With any other code it is toasted
                // only when it is non-null and not blank after trimming.
                if (baseEntity.getCode() == 4000) {
                    ToastUtils.showShortToast(baseEntity.getMsg());
                } else {
                    if (baseEntity.getMsg() != null && !"".equals(baseEntity.getMsg().trim())) {
                        ToastUtils.showShortToast(baseEntity.getMsg());
                    }
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId + "");
        // The publishType argument is sent as the "email" parameter.
        params.put("email", publishType);
        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_OUT_RESUME, params, rxCallback, true);
    }

    /**
     * 暂停招聘
     *
     * @param partJobId        partId
     * @param pauseOrEndDialog dialog
     */
    public void jobPause(long partJobId, DialogListener pauseOrEndDialog) {
        // Pauses recruitment for the job; the observer below reports the result.
        DiscipleHttp.create(JobsService.class).PauseRecruit(partJobId)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    // Loading is dismissed on completion and on error. On success the view gets
                    // pauseResult(true), a toast, and then the caller's dialog is hidden.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        getView().pauseResult(true);
                        ToastUtils.showLongToast("招聘已暂停");
                        if (pauseOrEndDialog != null) {
                            pauseOrEndDialog.hideDialog();
                        }
                    }
                });
    }

    /**
     * 重新开始
     *
     * @param partJobId id
     */
    public void jobReStart(long partJobId) {
        // The restart result data goes to the view as it is, even when null. The view decides what
        // a failed rights check means.
        DiscipleHttp.create(JobsService.class).RestartRecruit(partJobId)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse<CheckMemberRightResult>>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<CheckMemberRightResult> response) {
                        // No success or null check here; restartResult receives whatever getData
                        // returns.
                        getView().restartResult(response.getData());
                    }
                });
    }

    /**
     * 再次发布
     *
     * @param partJobId   partId
     * @param publishType type
     */
    public void rePublishJob(long partJobId, JobsConstant.PublishType publishType) {
        // With code 4000 the data's string form is parsed into a JobsDetailEntity and handed to
        // the view together with the original publishType. Any other code shows the server message
        // as a toast.
        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(RESTResult baseEntity) {
                if (baseEntity.getCode() == 4000) {
                    JobsDetailEntity jobsDetailEntity = RESTResult.toObject(baseEntity.getData().toString(), JobsDetailEntity.class);
                    // The parsed entity is dropped when no view is attached by the time the
                    // callback runs.
                    if (getView() != null) {
                        getView().republishEntity(jobsDetailEntity, publishType);
                    }
                } else {
                    ToastUtils.showShortToast(baseEntity.getMsg());
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId + "");
        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_REPUBLISH, params, rxCallback, true);
    }

    /**
     * Lets callers have the presenter hide their dialog once a close, pause, finish or end-tip
     * step succeeds. Every use checks for null before calling it.
     */
    public interface DialogListener {
        /**
         *  隐藏dialog
         **/
        void hideDialog();
    }

    /**
     * detail
     *
     * @param jobId jobId
     * @return Observable<JobsDetailEntity>
     */
    private Observable<JobsDetailEntity> getDetailObserver(long jobId) {
        // Builds but does not subscribe; getJobDetail subscribes. Here lifecycle binding is
        // composed before DefaultTransformer, while the other requests compose it after.
        return DiscipleHttp.create(JobsService.class).getJobsDetail(jobId)
                .compose(getView().bindToLifecycle())
                .compose(new DefaultTransformer<>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .map(new Function<BaseResponse<JobsDetailEntity>, JobsDetailEntity>() {
                    @Override
                    public JobsDetailEntity apply(BaseResponse<JobsDetailEntity> jobsDetailEntityBaseResponse) throws Exception {
                        // Unwraps the payload. In RxJava 2 a null returned from map becomes a
                        // NullPointerException error, which reaches getJobDetail's onError and
                        // closes the screen.
                        return jobsDetailEntityBaseResponse.getData();
                    }
                });
    }
}
