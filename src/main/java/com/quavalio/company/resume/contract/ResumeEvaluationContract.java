package com.quavalio.company.resume.contract;

import common.tools.extension.base.mvp.base.BasePresenter;
import mvp.presenter.BaseView;

public interface ResumeEvaluationContract {
    interface View extends BaseView {
        void showEvaluationResult(boolean isSuccess);

    }

    interface Presenter extends BasePresenter {
        /**
         * All three values are passed as Strings, including the id and the star count.
         */
        void evaluateSingle(String partJobApplyId, String evaluationDesc, String starCount);
    }
}
