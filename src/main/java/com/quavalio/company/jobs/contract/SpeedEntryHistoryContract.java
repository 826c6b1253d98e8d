/*
 * MVP contract for a paged list of SEntryHistoryItem. task replaces the list through showView,
 * loadMore appends through addView, and setHasMore tells the view whether further pages exist.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.List;

/**
 * 急速入职报名记录
 */
public interface SpeedEntryHistoryContract {

    interface Presenter extends AbsPresenter {
        void task();

        void loadMore();
    }

    interface View extends AbsView<Presenter> {
        void showProgress();

        void hideProgress();

        void setHasMore(boolean hasMore);

        void showView(List<SEntryHistoryItem> sEntryHistoryItems);

        void addView(List<SEntryHistoryItem> sEntryHistoryItems);
    }
}
