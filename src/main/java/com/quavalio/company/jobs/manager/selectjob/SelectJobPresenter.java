/*
 * Requests one page of selectable jobs as a form POST of pageNum, pageSize and type. It passes the
 * parsed page to SelectJobActivity.showJobs when the response code is 4000, and otherwise shows
 * the server message as a toast. onFinished always calls resetRefresh(false), which stops the
 * spinner and lets the next page request through.
 */
package com.quavalio.company.jobs.manager.selectjob;

import com.quavalio.company.jobs.JobsHttpConstant;
import com.quavalio.company.jobs.manager.model.SelectJobEntity;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectJobPresenter extends QBasePresenter<SelectJobActivity> {

    public void getSelectJob(int pageNum, int pageSize, int type) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                // Without this reset, isRunning stays true and the activity ignores every later
                // refresh and load-more.
                getView().resetRefresh(false);
            }

            @Override
            public void onSuccess(RESTResult model) {
                if (model.getCode() == 4000) {
                    // The payload is converted back to a string and parsed into SelectJobEntity.
                    SelectJobEntity data = RESTResult.toObject(model.getData().toString(), SelectJobEntity.class);
                    // The view may be gone when the response arrives, so showJobs is called only
                    // if it is still attached.
                    if (getView() != null) {
                        getView().showJobs(data);
                    }
                } else {
                    ToastUtils.showShortToast(model.getMsg());
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        // The form body takes strings, so each int is sent as its decimal text, for example "1",
        // "10" and "2".
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("type", "" + type);
        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_PRIOR_SELECT, map, callback, false);
    }
}
