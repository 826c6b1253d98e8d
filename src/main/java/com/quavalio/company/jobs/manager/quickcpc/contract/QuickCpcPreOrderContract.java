/*
 * Declares the two sides of the quick-CPC pre-order screen: the view shows progress, combined
 * order data and the exchange dialog, and the presenter loads that data, opens the service by
 * click count or exchange code, and fetches exchange info for the dialog.
 */
package com.quavalio.company.jobs.manager.quickcpc.contract;

import com.quavalio.company.jobs.manager.model.OpenCpcPreMutiDataEntity;
import com.quavalio.company.jobs.manager.model.QuickCpcPreOrderEntity;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface QuickCpcPreOrderContract {
    //定义view接口
    interface View extends AbsView<Presenter> {

        void showProgress();

        void hideProgress();

        void showMutiView(OpenCpcPreMutiDataEntity openCpcPreMutiDataEntity);

        void showView(QuickCpcPreOrderEntity quickCpcPreOrderEntity);

        void showQuickRecruitDialog(RExchangeInfoEntity entity);

    }

    //定义Presenter接口
    interface Presenter extends AbsPresenter {

        void task();

        /**
         * The presenter passes this value as the click count sent with the open request.
         */
        void submit(Integer integer);

        void exchangeAndOpen(String vipExchangeCode);

        void showQuickRecruitDialog();
    }
}
