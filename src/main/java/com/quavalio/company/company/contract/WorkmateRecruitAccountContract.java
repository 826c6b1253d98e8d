/*
 * A paged list of workmate accounts: task fills it through showView, loadMore appends through
 * showLoadView, and setHasMore marks whether another page exists.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.WorkmateAccountEntity;

import java.util.List;

import mvp.presenter.BaseView;

public interface WorkmateRecruitAccountContract {

    interface View extends BaseView {
        @Override
        void showProgress();

        @Override
        void hideProgress();

        void showView(List<WorkmateAccountEntity> result);

        void showLoadView(List<WorkmateAccountEntity> result);

        void setHasMore(boolean isMore);
    }

    interface Presenter extends mvp.presenter.Presenter {
        @Override
        void task();

        void loadMore();
    }
}
