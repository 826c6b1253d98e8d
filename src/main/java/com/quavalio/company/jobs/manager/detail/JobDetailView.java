/*
 * Declares the callbacks a job detail screen implements: showing the detail, pause, end and delete
 * dialogs, the rights-check and restart results, the republish entity, and the outcomes of
 * pausing, finishing and closing.
 */
package com.quavalio.company.jobs.manager.detail;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.manager.model.ArsPauseOrEndDescEntity;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.lib.bean.JobsDetailEntity;

public interface JobDetailView {
    /**
     * 显示工作详情
     *
     * @param detailEntity
     */
    void showJobDetail(JobsDetailEntity detailEntity);
    /**
     * 展示dialog 暂停/结束招聘
     */
    void showPauseOrEndDialog(ArsPauseOrEndDescEntity entity, String state);

    /**
     * 显示delete dialog
     */
    void showCommitDeleteDialog(int visibleState);

    /**
     * 校验发布结果
     * @param checkResult
     */
    void showCheckRightResult(CheckMemberRightResult checkResult);
    /**
     * 重新开始招聘
     */
    void restartResult(CheckMemberRightResult response);
    /**
     * 重新发布
     * @param jobDetail
     */
    void republishEntity(JobsDetailEntity jobDetail, JobsConstant.PublishType publishType);

    /**
     * JobDetailPresenter calls methods with these names using true after a successful pause or
     * finish request.
     */
    void pauseResult(boolean finishSuccess);

    void finishResult(boolean finishSuccess);

    /**
     * 职位关闭成功
     */
    void closeJobs();
}
