/*
 * Reads orderInfo and runs Alipay's PayTask.payV2 on a new thread. The map it returns is handed to
 * Flutter on the main thread, and a failing payment call becomes a Flutter error with code "-1".
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.ViewManager;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Flutter 唤起支付宝支付：用 "orderInfo" 调起支付，把支付宝返回的结果（resultStatus、result、memo）回给 Flutter
 */
@BridgeBinding(targetName = "AwakeAliPay")
public class PaySubscriber implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> arguments, final BridgeResult result) {
        final Activity activity = ViewManager.getInstance().currentActivity();
        // A missing activity, a missing arguments map and a missing orderInfo all end in the same
        // "-1" error.
        if (activity == null || arguments == null || arguments.get("orderInfo") == null) {
            if (result != null) {
                result.error("-1", "orderInfo is empty", null);
            }
            return;
        }
        final String orderInfo = arguments.get("orderInfo").toString();
        // Each call starts its own thread through Schedulers.newThread. The emitter sends one map
        // and then completes, so the success handler runs at most once.
        Observable.<Map<String, String>>create(emitter -> {
            // payV2 blocks until the payment flow returns.
            emitter.onNext(new PayTask(activity).payV2(orderInfo, true));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResult -> {
                    if (result != null) {
                        result.success(payResult);
                    }
                }, throwable -> {
                    if (result != null) {
                        // throwable.getMessage() may be null, and is passed on unchanged as the
                        // error message.
                        result.error("-1", throwable.getMessage(), null);
                    }
                });
    }
}
