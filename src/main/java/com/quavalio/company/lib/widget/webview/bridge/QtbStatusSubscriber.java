/*
 * Answers the JS bridge call "checkQtbStatus" by asking the server whether a wallet payment
 * password is set. The context must be an Activity, or the call is answered at once with code 0
 * and no request is sent. If the password is set, the JS callback is answered as soon as the
 * wallet detail arrives. If not, the user gets a toast and is sent to the set-password page. The
 * callback is then held by an RxBus subscription and answered only once an UpdatePayPwdSuccess
 * event is posted.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.company.lib.event.UpdatePayPwdSuccess;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.jsbridge.handler.JsSubscriber;

import java.util.HashMap;

import io.reactivex.functions.Consumer;
import com.quanovan.bridge_annotation.JsBridge;
import com.quavalio.company.lib.utils.RxBus;

/**
 * 查询青团宝支付密码设置状态，未设置时引导去设置
 */
@JsBridge(name = "checkQtbStatus")
public class QtbStatusSubscriber extends JsSubscriber {


    /**
     * The callback is answered from this method's own code only in onNext, either at once or later
     * through listener; onComplete does nothing.
     */
    private void checkQtbStatus(CallBackFunction callBackFunction) {
        DiscipleHttp.create(CommonApiService.class)
                .getWalletDetail(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<QtpayWalletEntity>>(context))
                .subscribe(new ToastObserver<BaseResponse<QtpayWalletEntity>>(context) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<QtpayWalletEntity> qtpayWalletEntity) {
                        // The flag is compared as a string, so any value other than exactly
                        // "true", null included, takes the not-set branch.
                        if (!"true".equals(qtpayWalletEntity.getData().passwordSetted)) {
                            ToastUtils.showLongToast("您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值");
                            // The Activity cast depends on the check in onCall; 99 is the request
                            // code passed along with the navigation.
                            ARouter.getInstance().build("/user/pay/center/set/password").navigation((Activity) context, 99);
                            // The listener is registered after navigation starts, so the JS side
                            // gets no answer until the password-set event is posted.
                            listener(callBackFunction);
                        } else {
                            callBackFunction.onCallBack(responseMessage());
                            return;
                        }
                    }
                });
    }

    /**
     * Answers the JS callback on the next UpdatePayPwdSuccess posted on RxBus. The subscription is
     * kept through addDisposable so it goes away with this subscriber.
     */
    private void listener(CallBackFunction callBackFunction) {
        // take(1) makes only the first UpdatePayPwdSuccess answer the callback, after which the
        // stream completes; later events are ignored.
        addDisposable(RxBus.getInstance().toObservable(UpdatePayPwdSuccess.class).take(1).subscribe(new Consumer<UpdatePayPwdSuccess>() {
            @Override
            public void accept(UpdatePayPwdSuccess event) throws Exception {
                callBackFunction.onCallBack(responseMessage());
            }
        }));
    }

    @Override
    public void onCall(String method, CallBackFunction callBackFunction) {
        // This guard runs before any network work, so a non-Activity host never reaches the cast
        // in checkQtbStatus.
        if (!(context instanceof Activity)) {
            callBackFunction.onCallBack(responseMessage(0, "context is not Activity", null));
            return;
        }
        checkQtbStatus(callBackFunction);
    }
}
