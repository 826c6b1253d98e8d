/*
 * The my-contracts screen: a paged list where showView fills the list, showMoreView appends the
 * next page, and setHasMore sets whether loadMore can fetch more.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.ContractEntityNew;

import java.util.List;

import mvp.presenter.BaseView;

/**
 * 我的合同
 */
public interface MyContractContract {
    interface View extends BaseView {

        @Override
        void showProgress();

        @Override
        void hideProgress();
        void showView(List<ContractEntityNew> contractEntity);
        void showMoreView(List<ContractEntityNew> contractEntity);
        void setHasMore(boolean flag);
    }

    interface Presenter extends mvp.presenter.Presenter {
        @Override
        void task();
        void loadMore();
    }
}
