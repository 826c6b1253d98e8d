/*
 * MVP contract for a single history item: task loads one SEntryHistoryItem for showView, with
 * showProgress and hideProgress around the load.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

/**
 * 急速入职报名记录详情
 */
public interface SpeedEntryDetailContract {
    interface Presenter extends AbsPresenter{
        void task();
    }

    interface View extends AbsView<Presenter>{
        void showProgress();

        void hideProgress();

        void showView(SEntryHistoryItem sEntryHistoryItems);
    }
}
