/*
 * Runs a text job search and hands the resulting list to the view. The request is tied to the
 * view's lifecycle through bindToLifecycle, and errors go to QLogErrorObserver, since no onError
 * is overridden here.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.JobSearchContract;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;

import mvp.presenter.BasePresenter;

import java.util.List;

public class JobSearchPresenter extends BasePresenter<JobSearchContract.View> implements JobSearchContract.Presenter {
    public JobSearchPresenter(JobSearchContract.View view) {
        super(view);
    }

    @Override
    public void getSearchData(String content) {
        // The lifecycle binding is applied after the default transformer, so the stream can end
        // when the view's lifecycle ends.
        DiscipleHttp.create(JobsService.class).serachJobs(content)
                .compose(new DefaultTransformer<BaseResponse<List<JobsDetailEntity>>>(mView.getViewActivity())).compose(mView.bindToLifecycle())
                .subscribe(new QLogErrorObserver<BaseResponse<List<JobsDetailEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<JobsDetailEntity>> response) {

                        // The data is passed on without a null check.
                        mView.showJobs(response.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
