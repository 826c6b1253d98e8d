/*
 * Polls the server for an order's payment status and reports the result to the payment-success
 * view. getPaymentInfo shows progress and sends one request. On a status other than 1, or on an
 * error, it counts the attempt and calls tryAgain, which calls it again after a delay while the
 * count is below the limit. The counter lives on the presenter, so every call to getPaymentInfo,
 * including the first one from the view, draws on the same budget. Progress is hidden on status 1,
 * when an error uses up the budget, or in onComplete once the budget is used.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.component.user.contract.PaymentSuccessContract;
import com.quavalio.component.user.entity.PayStatusEntity;
import com.quavalio.component.user.http.MemberApiService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class PaymentSuccessPresenter extends BasePresenter<PaymentSuccessContract.View> implements PaymentSuccessContract.Presenter{
    public PaymentSuccessPresenter(@NotNull PaymentSuccessContract.View view) {
        super(view);
    }

    /**
     * Total number of status requests allowed. With 2, the first answer other than status 1
     * triggers one retry and the second answer is final.
     */
    public int maxConnectCount = 2;
    /**
     * Counts finished attempts, both answers and errors, and is only ever increased.
     */
    public int currentRetryCount = 0;
    /**
     * Delay in milliseconds before a retry request is sent.
     */
    public int waitRetryTime = 3000;

    /**
     * 进行轮询获取
     */
    private void tryAgain(final String orderNo){
        // Repeats the callers' check, so a call made after the budget is used schedules nothing.
        if (currentRetryCount<maxConnectCount){
            // Emits once after waitRetryTime. observeOn puts the callback on the main thread,
            // where getPaymentInfo touches the view.
            Observable.timer(waitRetryTime, TimeUnit.MILLISECONDS)
                    .compose(mView.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            getPaymentInfo(orderNo);
                        }
                    });
        }
    }

    @Override
    public void getPaymentInfo(final String orderNo) {
        DiscipleHttp.create(MemberApiService.class).getPayStatus(orderNo)
                .compose(new DefaultTransformer<BaseResponse<PayStatusEntity>>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<PayStatusEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        // Progress stays visible between polls and is hidden here once the
                        // retry budget has been used up.
                        if (currentRetryCount>=maxConnectCount){
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors count as attempts too. For example, two failures in a row leave
                        // the count at 2, so the fixed status 3 is shown and progress is hidden.
                        currentRetryCount++;
                        if (currentRetryCount<maxConnectCount){
                            tryAgain(orderNo);
                        }else{
                            mView.hideProgress();
                            mView.showPaymentInfo(3);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PayStatusEntity> payStatusEntityBaseResponse) {
                        currentRetryCount++;
                        // Status 1 ends polling at once, whatever the count, because no retry is
                        // scheduled.
                        if (payStatusEntityBaseResponse.getData().getStatus()==1){
                            mView.hideProgress();
                            mView.showPaymentInfo(payStatusEntityBaseResponse.getData().getStatus());
                        }else{
                            if (currentRetryCount<maxConnectCount){
                                tryAgain(orderNo);
                            }else{
                                // The budget is used up without status 1. The last status is
                                // shown, and hiding progress is left to onComplete.
                                mView.showPaymentInfo(payStatusEntityBaseResponse.getData().getStatus());
                            }
                        }
                    }
                });
    }
}
