/*
 * Contract for the tips shown after publishing. The View shows either of two tip entity versions
 * and toggles a progress indicator, and the Presenter's task call drives it.
 */
package com.quavalio.company.jobs.publish.contract;

import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface PublishSuccessTipContract {
    interface View extends AbsView<Presenter> {
        void showView( PublishSuccessTipsEntity data);
        void showViewV2( PublishSuccessTipsEntityV2 data);
        void showProgress();
        void hideProgress();
    }

    interface Presenter extends AbsPresenter {

        void task();
    }
}
