/*
 * Mirrors the resume list contract for a single job, with the same filtered load, job list, single
 * and batch pass or reject, and mobile calls. Its view has setSwipeRefresh in place of top message
 * and status checks.
 */
package com.quavalio.company.resume.contract;

import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.entity.ResumePartJobEntity;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

import java.util.List;

public interface ResumeOneJobContract {

    interface View extends BaseView {

        void displayData(ResumeListEntity data);

        void preparePartJobList(List<ResumePartJobEntity> jobEntityList);

        void showNoDataView();

        void updateList();

        void setPassClickable(boolean clickable);

        void setDiscardClickable(boolean clickable);

        void setGetMobileClickable(boolean clickable);

        void batchProcessSuccess();

        void setSwipeRefresh(boolean isCompleteLoading);

        void showSignUseOut();
    }

    interface Presenter extends mvp.presenter.Presenter {

        /**
         * Integer and Long filters are boxed, so they may be null, while the int parameters always
         * carry a number.
         */
        void loadResumeList(int applyStatus, String jobId, String cityId, String townId, Integer haveReply, Long partJobFinish, int publishMethod);

        void getPartJobList(int jobStatus);

        void unPassApply(long applyId);

        void batchUnPassApply(String applyIds);

        void passApply(long applyId);

        void batchPassApply(String applyIds);

        void getMobile(long applyId);
    }
}
