/*
 * Presenter for the job publish screen that passes a category id to its
 * JobPublishMainContract.View. The constructor registers the presenter with the view and creates
 * the JobsService client. Each method that takes an id builds a params map with that id under
 * classId, leafNodeId and categoryId, then hands it to the view's checkJobMode. The boolean passed
 * to checkJobMode tells the view whether this is the cache path. Template requests return a null
 * template to the view. updatePublishEvent reports the event through CommonApiService and, when a
 * response arrives, stores a JobEvent flag.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.contract.JobPublishMainContract;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.StorageUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import org.jetbrains.annotations.NotNull;

public class JobPublishMainPresenter implements JobPublishMainContract.Presenter {

    public JobPublishMainContract.View mView;
    public JobsService service;

    public JobPublishMainPresenter(JobPublishMainContract.View mView) {
        this.mView = mView;
        // The view must be non-null, because it is dereferenced here before any other work; it
        // then holds this presenter for its callbacks.
        mView.setPresenter(this);
        service = DiscipleHttp.create(JobsService.class);
    }

    @Override
    public void checkMemberRightForCache(long id, JobsConstant.PublishType pageType, String jobEvent) {
        // The same id goes under all three keys, so id 42 gives {classId=42, leafNodeId=42,
        // categoryId=42}.
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(id));
        params.put("leafNodeId", String.valueOf(id));
        params.put("categoryId", String.valueOf(id));
        // The true flag marks this as the cache path and no server check is made.
        mView.checkJobMode(params, true);
    }

    @Override
    public void requestTemplate(long id, JobsConstant.PublishType pageType, String jobEvent) {

        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(id));
        params.put("leafNodeId", String.valueOf(id));
        params.put("categoryId", String.valueOf(id));
//        对于modify模式请求模板。
        if (pageType == JobsConstant.PublishType.modify) {
            realRequestTemplate(params);
        } else {
            // Every other page type, null included, goes through checkMemberRight(Map), which ends
            // in checkJobMode with false.
            checkMemberRight(params);
        }
    }

    @Override
    public void checkMemberRight(long id, JobsConstant.PublishType pageType, String jobEvent) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(id));
        params.put("leafNodeId", String.valueOf(id));
        params.put("categoryId", String.valueOf(id));
        checkMemberRight(params);
    }

    /**
     * Public overload reached from requestTemplate and checkMemberRight(long, ...). It dismisses
     * any progress indicator first, then lets the view decide the job mode on the non-cache path.
     */
    public void checkMemberRight(Map<String, String> params) {
        mView.dismissProgressing();
        mView.checkJobMode(params, false);
    }

    /**
     * 只有在校验为modify需要请求模板接口
     */
    @Override
    public void realRequestTemplate(Map<String, String> params) {
        // The params are not read; the view always gets a null template with the non-cache flag.
        mView.onRequestTemplate(null, false);
    }

    @Override
    public void realRequestTemplateForCache(Map<String, String> params) {
        // Same as realRequestTemplate except that the flag tells the view this is the cache path.
        mView.onRequestTemplate(null, true);
    }


    @Override
    public void initData() {
        // The view receives a freshly constructed PublishAllClasses, not fetched data.
        mView.onPublishClassesData(new PublishAllClasses());
    }

    @Override
    public void updatePublishEvent(String jobEvent) {
        // Sends opportunityTrigger with 1 and the given event. The view's activity feeds both the
        // transformer and the observer.
        DiscipleHttp.create(CommonApiService.class).opportunityTrigger(1, jobEvent)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .subscribe(new BaseObserver<BaseResponse>(mView.getActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NotNull BaseResponse memberRightResultBaseResponse) {
                        // Only a delivered response sets the flag; an error never reaches onNext,
                        // so JobEvent stays as it was.
                        StorageUtil.getDefStorage(mView.getActivity()).setBoolean("JobEvent", true);
                    }

                });
    }


    /**
     * Asks needTrigger with 4, shows progress on subscribe and unwraps the response to its Boolean
     * data.
     */
    private Observable<Boolean> checkNeedTrigger() {
        return service.needTrigger(4).
                compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(it -> mView.showProgressing())
                .map(BaseResponse::getData);
    }

    /**
     * Server-side rights check. Progress is shown on subscribe and dismissed in onComplete.
     */
    private void checkMemberRight(Map<String, String> params, boolean needTemplateByCache) {

        service.checkRight(params)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(it -> mView.showProgressing())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<CheckMemberRightResult>(mView.getActivity()) {

                    @Override
                    public void onComplete() {
                        mView.dismissProgressing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Null checks cover a view or activity that is already gone. Otherwise the
                        // screen is closed after the base error handling.
                        if (mView != null && mView.getActivity() != null) {
                            mView.getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(CheckMemberRightResult data) {
                        // A non-null result with type above 0 is stamped with pagePositionId 1021
                        // and shown. A null result or a type of 0 or less falls through to
                        // checkJobMode with the caller's flag.
                        if (data != null && data.type > 0) {
                            data.pagePositionId = 1021L;
                            mView.showCheckRightResult(data);
                        } else {
                            mView.checkJobMode(params, needTemplateByCache);
                        }
                    }


                }
                );
    }

}
