/*
 * MVP contract for the job publishing screen. The presenter loads class data, categories and
 * templates, and publishes a PublishJobRequestBean for a given PublishType. It also fetches
 * success tips and title-modification rights. The view receives each result through a matching
 * callback, such as onCategoryList, onRequestTemplate, showPublishTips, modifyRight and
 * publishSuccess.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.publish.model.PublishResultBean;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobTemplateEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.List;
import java.util.Map;

public interface JobPublishContract {

    interface View extends AbsView<Presenter> {

        void onPublishClassesData(PublishAllClasses entity);

        void onCategoryList(List<JobCategoryBean> beans);

        void needAddress(boolean needAddress);

        void onRequestTemplate(JobTemplateEntity templateEntity);

        void showRepeatJob(String qtsId);

        void showProgressing();

        void dismissProgressing();

        void checkJobMode(Map<String, String> queries);

        void showPublishTips(PublishSuccessTipsEntityV2 entity);

        void showCheckRightResult(CheckMemberRightResult entity);

        void modifyRight(ModifyTitleRightBean entity);

        void publishSuccess(PublishResultBean resultBean);
    }

    interface Presenter extends AbsPresenter {
        void initData();

        void requestCategory(long id);

        void requestTemplate(long id, JobsConstant.PublishType type);

        /**
         * Takes query parameters that are already built, in the same Map<String, String> shape the
         * view receives in checkJobMode, instead of an id and a publish type.
         */
        void realRequestTemplate(Map<String, String> queries);

        void publish(PublishJobRequestBean base, JobsConstant.PublishType publishType);

        void getSuccessTipsV2(long jobId);

        /**
         * Takes the job id as a String, unlike the long ids used by getSuccessTipsV2 and
         * requestTemplate.
         */
        void getModifyRight(String jobId);
    }
}
