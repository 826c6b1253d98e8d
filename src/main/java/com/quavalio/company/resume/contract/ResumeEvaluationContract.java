/*
 * Pairs a view told of evaluation success with a presenter that submits one application's text and
 * star count.
 */
package com.quavalio.company.resume.contract;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

public interface ResumeEvaluationContract {
    interface View extends BaseView {
        void showEvaluationResult(boolean isSuccess);

    }

    interface Presenter extends mvp.presenter.Presenter {
        void evaluateSingle(String partJobApplyId, String evaluationDesc, String starCount);
    }
}
