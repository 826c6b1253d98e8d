/*
 * MVP contract for job search: the presenter queries by a key string, and the view shows the
 * resulting list of job details.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.lib.bean.JobsDetailEntity;

import mvp.presenter.BaseView;

import java.util.List;

public class JobSearchContract {

    public interface View extends BaseView {
        void showJobs(List<JobsDetailEntity> entity);
    }

    public interface Presenter extends mvp.presenter.Presenter {

        void getSearchData(String key);
    }
}
