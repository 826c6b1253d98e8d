/*
 * A company search screen: the presenter's search takes the typed text, and the view gets either a
 * list of CompanyEntity results or an empty state.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.CompanyEntity;

import java.util.List;

import mvp.presenter.BaseView;

/**
 * CompanySearchContract
 */
public interface CompanySearchContract {

    interface View extends BaseView {

        /**
         * 获取到公司列表
         *
         * @param searchCompanyList
         */
        void showView(List<CompanyEntity> searchCompanyList);

        /**
         * One overload takes a visibility flag; the other takes no arguments.
         */
        void showEmptyView(boolean isVisible);

        void showEmptyView();

        @Override
        void hideProgress();

        @Override
        void showProgress();
    }

    interface Presenter extends mvp.presenter.Presenter {

        @Override
        void task();

        void search(String searchText);
    }
}
