/*
 * getCategory builds the request map, calls JobsService.getCategory through DiscipleHttp and posts
 * the answer's data to categoryLD for observers. Each call overwrites the previous value.
 */
package com.quavalio.company.jobs.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the category tree of one job type for ReleaseJobCategorySubFragment.
 */
public class ReleaseJobSubVM extends BaseViewModel {

    /**
     * Holds the latest category list; it is set to whatever the answer's getData returns, which
     * may be null.
     */
    public final MutableLiveData<List<JobCategoryBean>> categoryLD = new MutableLiveData<>();

    public ReleaseJobSubVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<JobCategoryBean>> getCategoryLD() {
        return categoryLD;
    }

    public void getCategory(long jobType) {
        Map<String, String> map = new HashMap<>();
        // Same mapping as JobPublishPresenter.requestCategory: the course type is sent as jobType 0
        // with that value as parentId.
        if (jobType == 118000000L) {
            map.put("jobType", "0");
            map.put("parentId", "118000000");
        } else {
            // Any other type is sent unchanged, so 5 gives jobType "5" with no parentId.
            map.put("jobType", String.valueOf(jobType));
        }
        // platform goes with every request, carrying the app key.
        map.put("platform", BaseParamsConstants.APP_KEY);
        DiscipleHttp.create(JobsService.class)
                .getCategory(map)
                .compose(new DefaultTransformer<BaseResponse<List<JobCategoryBean>>>(getApplication()))
                .subscribe(new ToastObserver<BaseResponse<List<JobCategoryBean>>>(getApplication()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is handed to addDisposable so the view model keeps hold
                        // of it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<JobCategoryBean>> response) {
                        // setValue is used here, so the answer has to arrive on the main thread.
                        categoryLD.setValue(response.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
