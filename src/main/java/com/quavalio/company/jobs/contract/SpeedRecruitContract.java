/*
 * MVP contract for a list screen: task loads ValueAddListItem entries for showView, with
 * showProgress and hideProgress around the load.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.ValueAddListItem;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.List;

/**
 * 急速入职，快招
 */
public interface SpeedRecruitContract {
    interface Presenter extends AbsPresenter{
        void task();
    }

    interface View extends AbsView<Presenter>{
        void showProgress();

        void hideProgress();

        void showView(List<ValueAddListItem> valueAddListItems);
    }
}
