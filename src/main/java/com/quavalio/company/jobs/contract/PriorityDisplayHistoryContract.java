/*
 * MVP contract for a paged list of priority display history items. task pairs with showView for a
 * fresh list and loadMore pairs with addView for appended items, while setHasMore tells the view
 * whether more remain.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.PDisplayHistoryItem;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.List;

/**
 * @Description 优先展示记录
 */
public interface PriorityDisplayHistoryContract {
    interface View extends AbsView<Presenter>{
        void showProgress();

        void hideProgress();

        void setHasMore(boolean hasMore);

        void showView(List<PDisplayHistoryItem> displayHistoryItems);

        void addView(List<PDisplayHistoryItem> displayHistoryItems);
    }

    interface Presenter extends AbsPresenter{
        void task();
        void loadMore();
    }
}
