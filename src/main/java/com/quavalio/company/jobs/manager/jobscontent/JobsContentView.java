/*
 * Callbacks through which a presenter returns list pages and per-job action results to the screen;
 * the fragment expects loadFinish after showJobsContentResult whenever a page arrives.
 */
package com.quavalio.company.jobs.manager.jobscontent;

import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.lib.bean.JobsDetailEntity;

import java.util.List;

/**
 * des:管理职位下的每个界面的基本展现
 */

public interface JobsContentView {
    void showJobsContentResult(List<JobsContentEntity.Results> results);

    /***
     * 数据请求成功、失败最终都会调用的方法
     */
    void loadFinish();

    void republishEntity(JobsDetailEntity partJobInfoEntity);

    void refreshResult(boolean isSucceed);

    void pauseResult(boolean isSucceed);

    void stopResult(boolean isSucceed);

    void startResult(boolean isSucceed);
}
