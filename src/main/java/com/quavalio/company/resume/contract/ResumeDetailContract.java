/*
 * Pairs a presenter and view for one resume's detail: the presenter loads the detail, passes or
 * rejects the application, reveals the mobile and adds a remark, and the view shows the result or
 * refreshes the remark row.
 */
package com.quavalio.company.resume.contract;

import com.quavalio.company.lib.bean.ResumeDetailEntity;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

public interface ResumeDetailContract {

    interface View extends BaseView {

        void displayData(ResumeDetailEntity entity);

        void setPassClickable(boolean clickable);

        void setDiscardClickable(boolean clickable);

        void initData();

        void updateRemarkItem(String remarkName);

        void showSignUseOut();

    }

    interface Presenter extends mvp.presenter.Presenter {

        void unPassApply(long applyId);

        void passApply(long applyId);

        void addRemark(long applyId, String remarkName);

        void getDetailInfo(long applyId);

        void getMobile(long applyId);
    }
}
