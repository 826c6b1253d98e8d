/*
 * Runs an Alipay payment through the Alipay SDK and hands the outcome back on the Android main
 * thread. start() wraps the blocking PayTask.payV2 call in an RxJava Observable that runs on a new
 * thread and is observed on the main thread. The result map is wrapped in a PayResult and passed
 * to mCallback if one is set. An exception from payV2 ends in the empty onError, so the callback
 * is not invoked in that case.
 */
package com.quavalio.company.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.bean.PayResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AliPayTask {

    public Activity mActivity;
    public String mParams;
    public AlipayResultCallback mCallback;

    public interface AlipayResultCallback {
        void onAliPaySuccess(PayResult payResult);
    }

    public AliPayTask(Activity activity, String params, AlipayResultCallback callback) {
        this.mActivity = activity;
        this.mParams = params;
        this.mCallback = callback;
    }

    /**
     * Each call starts a fresh thread and subscription, and the Disposable is not kept anywhere.
     */
    public void start(){
        Observable.<Map<String, String>>create(emitter -> {
            // payV2 blocks until the SDK returns, which is why the work is subscribed on
            // Schedulers.newThread().
            Map<String, String> result = new PayTask(mActivity).payV2(mParams, true);
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // Whatever map payV2 returned is wrapped here, whatever status it holds,
                        // before reaching the callback.
                        PayResult payResult = new PayResult(stringStringMap);
                        if(mCallback != null) {
                            mCallback.onAliPaySuccess(payResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
