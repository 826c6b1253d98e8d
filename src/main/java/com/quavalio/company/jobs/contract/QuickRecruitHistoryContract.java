/*
 * MVP contract for a paged history list. task fills the view with a fresh list through showView,
 * and loadMore appends further items through addView. setHasMore tells the view whether more pages
 * exist.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.QRecruitHistoryItem;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.List;

/**
 * @Description 快招记录
 */
public interface QuickRecruitHistoryContract {
    interface Presenter extends AbsPresenter{
        void task();
        void loadMore();
    }

    interface View extends AbsView<Presenter>{
        /**
         * 初始化 显示进度条
         */
        void showProgress();

        /**
         * 隐藏进度条
         */
        void hideProgress();

        /**
         * 是否有更多数据
         * @param hasMore
         */
        void setHasMore(boolean hasMore);

        void showView(List<QRecruitHistoryItem> qRecruitHistoryItems);

        void addView(List<QRecruitHistoryItem> qRecruitHistoryItems);

    }
}
