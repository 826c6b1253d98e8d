/*
 * MVP contract for the main job publish screen. The Presenter covers template requests,
 * member-right checks, initial data loading, publish-event updates from a serialized string, and
 * "ForCache" variants of the right check and template request. The View receives progress calls,
 * right-check results, templates tagged as cached or not, publish class data, a repeated-job id, a
 * job-mode check with a template flag, and cached data with a long time value.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.lib.bean.JobTemplateEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.Map;

public interface JobPublishMainContract {
    interface View extends AbsView<Presenter> {
        void showProgressing();

        void dismissProgressing();

        void showCheckRightResult(CheckMemberRightResult bean);

        /**
         * isCache tells the View whether the entity came from the cache path or a fresh request,
         * so it can treat the two differently.
         */
        void onRequestTemplate(JobTemplateEntity entity, boolean isCache);

        void onPublishClassesData(PublishAllClasses allClasses);

        void showRepeatJob(String repeatJobId);

        void checkJobMode(Map<String, String> params, boolean isTemplate);

        void showCache(String cacheData, long time);


    }

    interface Presenter extends AbsPresenter {
        void requestTemplate(long partJobId, JobsConstant.PublishType publishType, String focusJobClassName);

        /**
         * The first argument is a long named publishType, and the second is the
         * JobsConstant.PublishType enum. These are distinct values and must not be swapped.
         */
        void checkMemberRight(long publishType, JobsConstant.PublishType publishJobPart, String focusJobClassName);

        void initData();

        void updatePublishEvent(String entityString);

        void realRequestTemplate(Map<String, String> entity);

        /**
         * Takes the same arguments as checkMemberRight and pairs with realRequestTemplateForCache
         * in the same way that checkMemberRight pairs with realRequestTemplate.
         */
        void checkMemberRightForCache(long publishType, JobsConstant.PublishType publishJobPart, String focusJobClassName);

        void realRequestTemplateForCache(Map<String, String> entity);

    }
}
