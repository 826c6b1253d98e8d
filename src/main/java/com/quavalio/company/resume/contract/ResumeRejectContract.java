package com.quavalio.company.resume.contract;

import common.tools.extension.base.mvp.base.BasePresenter;
import mvp.presenter.BaseView;

/**
 * Two different requests, defaultedApply and cancelPassApply, report through the same success
 * callback.
 */
public interface ResumeRejectContract {

    interface View extends BaseView {

        void success();

        void setClickable(boolean clickable);
    }

    interface Presenter extends BasePresenter {

        void defaultedApply(long applyId);

        void cancelPassApply(long applyId, String reason, String others);
    }
}
