/*
 * Process-wide wrapper around the WeChat open SDK API for payments. getInstance creates it once,
 * registers the app id, and keeps one IWXAPI. pay sends a PayReq, and handleIntent passes an
 * incoming intent to the SDK with the caller's handler. The handler is expected to pass the result
 * to onResp, which maps the error code to the single PayListener set through setPayListener. Each
 * call to setPayListener replaces the previous listener.
 */
package com.quavalio.company.pay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description 微信支付：发起支付请求，并把微信回调（WXPayEntryActivity）转给支付监听
 */
public class WxPay {

    /**
     * Created under the lock in getInstance; later calls return the same object whatever context
     * they pass.
     */
    private static WxPay mWxPay;

    private IWXAPI mWXApi;

    private PayListener mPayListener;

    private WxPay(Context context) {
        // The application context is used, so the singleton never holds on to an activity.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), PayConstant.WXPAY_APP_ID);
        // The app id is registered before any request is sent.
        mWXApi.registerApp(PayConstant.WXPAY_APP_ID);
    }

    public static synchronized WxPay getInstance(Context context) {
        if (mWxPay == null) {
            mWxPay = new WxPay(context);
        }
        return mWxPay;
    }

    public void setPayListener(PayListener payListener) {
        this.mPayListener = payListener;
    }

    /**
     * 发起支付；请求没有发出（未安装微信等）时按支付失败回调
     */
    public void pay(PayReq req) {
        // sendReq returning false means the request never reached WeChat, so no result will come
        // back through onResp for it.
        boolean sent = mWXApi.sendReq(req);
        if (!sent && mPayListener != null) {
            mPayListener.onPayFailure();
        }
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        mWXApi.handleIntent(intent, handler);
    }

    /**
     * 微信支付结果：0 成功，-2 用户取消，其余失败
     */
    public void onResp(BaseResp resp) {
        // A result arriving when no listener is set is dropped.
        if (mPayListener == null || resp == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mPayListener.onPaySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mPayListener.onPayCancel();
        } else if (mPayListener instanceof PayCompatListener) {
            ((PayCompatListener) mPayListener).onPayFailure(String.valueOf(resp.errCode), resp.errStr);
        } else {
            // PayCompatListener also gets the code as text (for example, errCode -1 becomes "-1")
            // and errStr. A plain listener gets only the no-argument failure call.
            mPayListener.onPayFailure();
        }
    }
}
