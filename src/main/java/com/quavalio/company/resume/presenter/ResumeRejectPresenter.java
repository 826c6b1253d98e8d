/*
 * Presenter for the reject screen that implements ResumeRejectContract.Presenter. Its two actions
 * send one request each through mResumeService, bound to mView's lifecycle. Both share one
 * callback flow: onFinished hides progress and re-enables clicks on the view, a successful result
 * calls mView.success(), and a failed one toasts the server message.
 */
package com.quavalio.company.resume.presenter;

import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.contract.ResumeRejectContract;
import com.quavalio.company.resume.service.ResumeService;

import mvp.presenter.BasePresenter;

public class ResumeRejectPresenter extends BasePresenter<ResumeRejectContract.View> implements ResumeRejectContract.Presenter {
    public ResumeService mResumeService = RxRetrofitClient.getInstance().getRetrofit().create(ResumeService.class);

    /**
     * The view given here is kept by BasePresenter as mView, and every callback below uses it.
     */
    public ResumeRejectPresenter(ResumeRejectContract.View view) {
        super(view);
    }

    @Override
    public void cancelPassApply(long partJobApplyId, String returnReason, String remark) {
        // A null result is ignored, so only progress and clickability are reset.
        RxCallback subscribe = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                mView.hideProgress();
                mView.setClickable(true);
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        mView.success();
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }
        };
        // The reason and remark are sent unchanged; any check on them happens before this call.
        mResumeService.cancelPassApply(partJobApplyId, returnReason, remark)
                .compose(Utils.normalSchedulers())
                .compose(mView.bindToLifecycle())
                .subscribe(subscribe);
    }

    /**
     * Takes only the apply id. Its handling is the same as cancelPassApply.
     */
    @Override
    public void defaultedApply(long partJobApplyId) {
        RxCallback subscribe = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                mView.hideProgress();
                mView.setClickable(true);
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        mView.success();
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }
        };
        mResumeService.defaultedApply(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(mView.bindToLifecycle())
                .subscribe(subscribe);
    }
}
