/*
 * MVP contract for the job publish/edit screen. AbsView<Presenter> binds each View to this
 * contract's Presenter type. The Presenter takes publish requests, success-tip lookups by job id,
 * template requests and modify-right queries by name. The View receives progress show and dismiss
 * calls, the publish result, a repeated-job id, a parameter map for a job-mode check, success
 * tips, member-right check results and the modify-right bean.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.publish.model.PublishResultBean;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.bean.PublishSuccessTipsEntityV2;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.Map;

public interface JobPublishEditContract {
    interface View extends AbsView<Presenter> {
        void showProgressing();

        void dismissProgressing();

        void publishSuccess(PublishResultBean publishResultBean);

        void showRepeatJob(String repeatJobId);

        void checkJobMode(Map<String, String> params);

        void showPublishTips(PublishSuccessTipsEntityV2 publishSuccessTipsEntityV2);

        void showCheckRightResult(CheckMemberRightResult bean);

        void modifyRight(ModifyTitleRightBean bean);

    }

    interface Presenter extends AbsPresenter {
        /**
         * publishType is passed separately from the request bean, so one bean type serves all the
         * JobsConstant.PublishType variants.
         */
        void publish(PublishJobRequestBean bean, JobsConstant.PublishType publishType);

        void getSuccessTipsV2(long partJobId);

        /**
         * Takes the same id-and-PublishType pair as the main contract's requestTemplate, but
         * without a focus job class name.
         */
        void requestTemplate(long partJobId, JobsConstant.PublishType type);

        void getModifyRight(String name);
    }
}
