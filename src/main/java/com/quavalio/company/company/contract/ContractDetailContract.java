/*
 * A contract detail screen: the view shows a single ContractEntityNew through showView, and the
 * presenter exposes only task.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.ContractEntityNew;

import mvp.presenter.BaseView;

/**
 * 合同组件
 */
public interface ContractDetailContract {

    interface View extends BaseView {
        void showView(ContractEntityNew contractEntity);
    }

    interface Presenter extends mvp.presenter.Presenter {
        @Override
        void task();

    }
}
