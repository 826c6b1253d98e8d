/*
 * Runs the account-prefix flow for the sub-account screen through two requests that share one
 * shape: each builds a CompanyService call, unwraps it with DefaultTransformer bound to the view,
 * shows loading when subscribed, and hands results back to SubAccountManagerActivity. checkPrefix
 * feeds the server's dialog content to the view, or closes the screen on a business error.
 * setPrefix sends the chosen prefix and, on success, asks the view to rebuild its department
 * fragment.
 */
package com.quavalio.company.company.presenter;

import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.ui.SubAccountManagerActivity;
import com.quavalio.company.lib.bean.DialogTipsEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.loglib.QtsLog;

import java.util.HashMap;

/**
 * Presenter for the sub-account screen. It checks whether an account prefix is already set and
 * saves a new one. Loading starts in doOnSubscribe and is dismissed in onComplete or onError.
 */
public class SubAccountManagerPresenter extends QBasePresenter<SubAccountManagerActivity> {
    public void checkPrefix() {
        // The endpoint takes no parameters, so an empty field map is sent and the form body has no
        // fields.
        DiscipleHttp.create(CompanyService.class).checkHasPrefix(new HashMap<>())
                .compose(new DefaultTransformer<>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new QLogErrorObserver<BaseResponse<DialogTipsEntity>>(getView()){

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // The base handling runs first, then the message is shown and the screen
                        // is closed.
                        super.onBusinessError(e);
                        if (e != null) {
                            ToastUtils.showLongToast(e.getMsg());
                        }

                        // A rejected prefix check ends the activity instead of leaving the screen
                        // open with no prefix state to work from.
                        if (getView() != null) {
                        if (getView() != null) {
                            getView().finish();
                            }
                        }
                        if (e != null) {
                            // The message and code are logged only in debug builds.
                            if (QUtils.isAppDebug()) {
                                QtsLog.d("msg=" + e.getMsg() + " code=" + e.getCode());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Paired with showloading in doOnSubscribe; onComplete covers the success
                        // path.
                        getView().dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DialogTipsEntity> baseResponse) {
                        // success
                        getView().showPrefixDialog(baseResponse.getData());
                    }
                });
    }

    public void setPrefix(String prefix) {
        // Posts the prefix as a single "prefix" form field; the transformer unwraps the response
        // the same way as in checkPrefix.
        DiscipleHttp.create(CompanyService.class).addPrefix(prefix)
                .compose(new DefaultTransformer<>(getView()))
                .doOnSubscribe(disposable -> {
                    getView().showloading();
                }).subscribe(new ToastObserver<BaseResponse>(getView()) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // A response with success false takes no action here, and onComplete still
                // dismisses the loading view.
                if (baseResponse.getSuccess()) {
                    // reload data
                    getView().initDepartmentFrag();
                }
            }

            @Override
            public void onBusinessError(BusinessException e) {
                super.onBusinessError(e);
                if (e != null) {
                    // The stack trace is always printed, while the message and code go to the UI
                    // log only in debug builds.
                    e.printStackTrace();
                    if (QUtils.isAppDebug()) {
                        QLogUtils.ui("msg=" + e.getMsg() + " code=" + e.getCode());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (t != null) {
                    t.printStackTrace();
                }
                // The loading view is dismissed here on failure and in onComplete on success.
                getView().dismissLoading();
            }

            @Override
            public void onComplete() {
                getView().dismissLoading();
            }
        });
    }
}
