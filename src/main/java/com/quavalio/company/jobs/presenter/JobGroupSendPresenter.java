/*
 * Loads and sends group notices for a part-time job through JobsService and relays the results to
 * the contract View. Each call builds a request, applies DefaultTransformer and the view's
 * lifecycle binding, and subscribes a ToastObserver that forwards data to the view. getCanSendNum
 * and sendMessage wrap their request in showProgress and hideProgress, while getNoticeCount runs
 * without progress. The only state used is mView, which comes from BasePresenter.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.JobGroupSendContract;
import com.quavalio.company.jobs.entity.CanSendNumEntity;
import com.quavalio.company.jobs.entity.NoticeCountEntity;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.listener.RequestByDialogListener;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class JobGroupSendPresenter extends BasePresenter<JobGroupSendContract.View> implements JobGroupSendContract.Presenter {

    public JobGroupSendPresenter(JobGroupSendContract.View view){
        super(view);
    }

    /**
     * Asks how many notices can be sent for the job and passes response.getData() as is to
     * showCofirmDialog.
     */
    @Override
    public void getCanSendNum(long partJobId) {
        // Progress is shown on subscribe and hidden in onComplete, or in onError when the
        // request fails.
        DiscipleHttp.create(JobsService.class).getCanSendNum(partJobId).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mView.showProgress();
            }
        }).subscribe(new ToastObserver<BaseResponse<CanSendNumEntity>>(mView.getViewActivity()) {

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
            public void onNext(BaseResponse<CanSendNumEntity> response) {
                mView.showCofirmDialog(response.getData());
            }
        });
    }

    /**
     * Fetches the notice count without a progress indicator. type must be a decimal integer
     * string, because Integer.parseInt runs while the request is built. So "2" sends 2, while "x"
     * throws NumberFormatException to the caller before anything is subscribed.
     */
    @Override
    public void getNoticeCount(long partJobId, String type, String status) {
        DiscipleHttp.create(JobsService.class)
                .getNoticeCount(partJobId, Integer.parseInt(type), status)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<NoticeCountEntity>>(mView.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<NoticeCountEntity> response) {
                        mView.showSendCount(response.getData());
                    }

                    // The empty override replaces the observer's completion handling, since this
                    // call has no progress to hide.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void sendMessage(long partJobId, String type, String status, String message, RequestByDialogListener listener) {
        // Fields are sent as a string map. Unlike getNoticeCount, type is sent as the raw string
        // without parsing.
        Map<String,String> map = new HashMap<>();
        map.put("partJobId", String.valueOf(partJobId));
        map.put("type", type);
        map.put("status", status);
        map.put("message", message);

        DiscipleHttp.create(JobsService.class).sendMessage2Group(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {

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
                    public void onNext(BaseResponse response) {
                        // The callback is optional. It runs for each successful response, before
                        // onComplete hides the progress.
                        if (listener !=null){
                            listener.networkCallBack();
                        }
                    }
                });
    }
}
