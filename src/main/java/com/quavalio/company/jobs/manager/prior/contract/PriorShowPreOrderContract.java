/*
 * Declares the MVP pair for the priority-display pre-order screen: the presenter loads pre-order
 * data for a job and buys a package, and the view toggles progress and renders the loaded entity.
 */
package com.quavalio.company.jobs.manager.prior.contract;

import com.quavalio.company.jobs.manager.model.PriorShowPreOrderEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface PriorShowPreOrderContract {
    interface Presenter extends AbsPresenter {
        void loadPriorShowPreOrder(long partJobId);

        void buyPriorShowCmobo(long partJobId, long priorshowId);
    }


    interface View extends AbsView<Presenter> {
        void showProgress();

        void hideProgress();

        void showView(PriorShowPreOrderEntity response);
    }
}
