/*
 * Pairs a presenter that loads a pre-order by induction id and submits a purchase with a speed
 * count, with a view that toggles progress and renders the loaded pre-order.
 */
package com.quavalio.company.jobs.manager.fastentry.contract;

import com.quavalio.company.jobs.manager.model.FastEntryPreOrderEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

/**
 * description: 立即开通预下单契约类
 */

public interface FastEntryPreOrderContract {
    interface Presenter extends AbsPresenter {

        void loadFastEntryPreOrder(long inductionId);

        void submitFastEntryOrder(long inductionId,int speedNum);
    }


    interface View extends AbsView<Presenter> {

        void showProgress();

        void hideProgress();

        void showView(FastEntryPreOrderEntity preOrderEntity);
    }

}
