/*
 * Pairs a view that reports success and toggles clickability with a presenter that marks an
 * application defaulted or cancels a pass with a reason.
 */
package com.quavalio.company.resume.contract;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

public interface ResumeRejectContract {

    interface View extends BaseView {

        void success();

        void setClickable(boolean clickable);
    }

    interface Presenter extends mvp.presenter.Presenter {

        void defaultedApply(long applyId);

        void cancelPassApply(long applyId, String reason, String others);
    }
}
