/*
 * Submits employer evaluations of applicants, a star count plus a description, and reports the
 * outcome to the contract view. A deprecated path posts several ids at once through
 * HttpManager.RxPost to a constant endpoint. The single path uses DiscipleHttp with ResumeService
 * and manages the progress indicator itself.
 */
package com.quavalio.company.resume.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.contract.ResumeEvaluationContract;
import com.quavalio.company.resume.service.ResumeService;
import com.quavalio.company.resume.util.ResumeConstants;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ResumeEvaluationPresenter extends BasePresenter<ResumeEvaluationContract.View> implements ResumeEvaluationContract.Presenter {

    public ResumeEvaluationPresenter(ResumeEvaluationContract.View mView) {
        super(mView);
    }

    /**
     * Takes partJobApplyIds as one string. The view is told of success only when the code is 4000
     * and isSuccess is true; for example, code 4000 with isSuccess false falls through to a toast
     * of getErrMsg.
     */
    @Deprecated
    public void evaluateMultipe(String partJobApplyIds, String evaluationStar, String evaluationDesc) {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result.getCode() == 4000) {
                    if (mView != null && result.isSuccess()) {
                        mView.showEvaluationResult(result.isSuccess());
                    } else {
                        ToastUtils.showShortToast(result.getErrMsg());
                    }
                } else {
                    ToastUtils.showShortToast(result.getErrMsg());
                }
            }

            @Override
            public void onFinished() {

            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("partJobApplyIds", partJobApplyIds);
        map.put("starCount", evaluationStar);
        map.put("evaluationDesc", evaluationDesc);
        // The view's activity is passed to HttpManager along with the parameter map and callback.
        HttpManager.RxPost(mView.getViewActivity(), ResumeConstants.RESUME_EVLAUTION_MULTIPE, map, rxCallback, true);
    }

    /**
     * Progress is shown on subscribe and hidden in onComplete or on error.
     */
    @Override
    public void evaluateSingle(String partJobApplyId, String starCount, String evaluationDesc) {
        Map map = new HashMap();
        map.put("partJobApplyId", partJobApplyId);
        map.put("starCount", starCount);
        map.put("evaluationDesc", evaluationDesc);
        DiscipleHttp.create(ResumeService.class)
                .evaluateSingle(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .doOnError(throwable -> mView.hideProgress())
                .subscribe(new ToastObserver<BaseResponse<String>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // getSuccess is checked for null first; a response without that flag
                        // leaves the view unchanged.
                        if (stringBaseResponse.getSuccess() != null) {
                            mView.showEvaluationResult(stringBaseResponse.getSuccess());
                        }
                    }
                });
    }
}
