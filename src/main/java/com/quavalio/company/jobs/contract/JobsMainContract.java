/*
 * MVP contract for the paged jobs list. task loads a list by index, with an overload that adds a
 * first flag; the view's progress methods take a matching first flag. loadMore pairs with addView,
 * and setHasMore reports whether more items remain. The presenter also republishes a job, handing
 * the entity and its publish type back to the view, and fetches a rejection reason that the view
 * shows as a message.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.entity.JobsBannerEntity;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.publish.model.JobsListTopTipEntity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface JobsMainContract {
    interface View extends AbsView<Presenter> {

        void showProgress(boolean first);

        void hideProgress(boolean first);

        void setHasMore(boolean hasMore);

        void showView(JobsContentEntity jobsBannerEntity);

        void addView(JobsContentEntity entity);

        void republishEntity(JobsDetailEntity entity, JobsConstant.PublishType publishType);

        void showBanner(JobsBannerEntity bannerEntity);

        void showTipsBar(JobsListTopTipEntity entity);

        void showJobRejectReason(String message);
    }

    interface Presenter extends AbsPresenter {
        void task(int index);
        void task(int index, boolean first);

        void loadMore();

        void rePublishJob(long publishId, JobsConstant.PublishType publishType);

        void getRejectReason(long eId);
    }
}
