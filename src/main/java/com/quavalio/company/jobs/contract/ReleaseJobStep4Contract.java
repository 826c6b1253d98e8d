/*
 * MVP contract for a screen loaded once: task fetches one ReleaseJobTemplateEntity for showView,
 * with showProgress and hideProgress around the load.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface ReleaseJobStep4Contract {
    interface Presenter extends AbsPresenter{
        void task();
    }

    interface View extends AbsView<Presenter>{
        void showProgress();

        void hideProgress();

        void showView(ReleaseJobTemplateEntity releaseJobTemplateEntity);
    }
}
