/*
 * Pairs a presenter and view for a resume list. The presenter loads applications filtered by
 * status, job, city, town, reply and finish state, fetches the job list used for filtering, passes
 * or rejects single or batch applications, reveals mobiles and checks status. The view shows the
 * list, the empty state and a top message, and toggles the action buttons.
 */
package com.quavalio.company.resume.contract;

import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.entity.ResumeStatusEntity;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

import java.util.List;

public interface ResumeContract {

    interface View extends BaseView {

        void displayData(ResumeListEntity data);

        void preparePartJobList(List<ResumePartJobEntity> jobEntityList);

        void showNoDataView();

        void updateList();

        void setPassClickable(boolean clickable);

        void setDiscardClickable(boolean clickable);

        void setGetMobileClickable(boolean clickable);

        void batchProcessSuccess();

        void showSignUseOut();

        void showTopMessage(ResumeStatusEntity statusEntity);

        void setAutoSwipeRefreshLayout(boolean isLoadCompleteData);

    }

    interface Presenter extends mvp.presenter.Presenter {

        void loadResumeList(int applyStatus, String jobId, String cityId, String townId, Integer haveReply, Long partJobFinish, int publishMethod);

        void getPartJobList(int jobStatus);

        void unPassApply(long applyId);

        /**
         * Batch calls pass all application ids as one String rather than as a long.
         */
        void batchUnPassApply(String applyIds);

        void passApply(long applyId);

        void batchPassApply(String applyIds);

        void getMobile(long applyId);

        void checkStatus();
    }
}
