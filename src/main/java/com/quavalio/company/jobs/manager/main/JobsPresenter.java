/*
 * Loads the home banner resources for JobsFragment. getBannerRsc posts an empty parameter map to
 * the banner endpoint, parses the response data into a BannerListEntity on success, and passes it
 * to showBanner.
 */
package com.quavalio.company.jobs.manager.main;

import com.quavalio.company.jobs.JobsHttpConstant;
import com.quavalio.company.jobs.manager.model.BannerListEntity;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;

import java.util.HashMap;

/**
 * @Description: 首页
 */
@Deprecated
public class JobsPresenter extends QBasePresenter<JobsFragment> {

    /**
     * 首页banner资源位
     */
    public void getBannerRsc(){
        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if(restResult != null && restResult.getData() != null) {
                    BannerListEntity bannerListEntity = RESTResult.toObject(restResult.getData().toString(), BannerListEntity.class);
                    // Delivery is skipped when no view is attached by the time the response
                    // arrives.
                    if(getView() != null){
                        getView().showBanner(bannerListEntity);
                    }

                }
            }

            @Override
            public void onFinished() {

            }
        };

        HashMap<String, String> mParams = new HashMap<>();

        // getView() is used here without a null check, so the request must start while the
        // fragment is attached.
        HttpManager.RxPost(getView().getActivity(), JobsHttpConstant.JOB_BANNER, mParams, rxCallback, false);
    }

}
