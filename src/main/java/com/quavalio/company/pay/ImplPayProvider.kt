/*
 * Routes a payment request from the JavaScript bridge to WeChat Pay, Alipay or an in-app wallet,
 * and reports the outcome back through the bridge callback as JSON. onCall parses the request and
 * builds one ResponseMessage per call. It then either hands a listener to WxPay, starts an
 * AliPayTask whose result goes to onAliPayResult, or runs qtPay's wallet check and password
 * dialog. The paths share the codes 9000 success, 9001 cancelled, 9002 failed and 9003 pending,
 * and many outcomes also log a buy probe tagged by channel.
 */
package com.quavalio.company.pay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.api.IPayProvider
import com.quavalio.company.lib.bean.PayResult
import com.quavalio.company.lib.bean.QtpayWalletEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.callback.PayKeyBoardClickListener
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.quavalio.company.pay.entity.PayEntity
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.jsbridge.message.ResponseMessage
import com.quanovan.mobile.qpm.QPM
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.quanovan.mobile.qpm.LogTags
import java.util.HashMap

/**
 * Registers this provider under an ARouter path, so other modules can look it up by that path
 * instead of by class.
 */
@Route(path = "/pay/provider")
class ImplPayProvider : IPayProvider {

    /**
     * Replaced on every onCall with a listener bound to that call's callback; the WeChat path
     * hands it to WxPay.
     */
    var mPayListener: PayListener? = null

    /**
     * Needs no setup; all work starts in onCall.
     */
    override fun init(context: Context) {

    }

    /**
     * Maps the Alipay status string to a bridge code, logs it and sends the message; a null result
     * only shows a toast and returns, so no callback is sent.
     */
    private fun onAliPayResult(result: PayResult?, responseMessage: ResponseMessage<Any>, callBackFunction: CallBackFunction) {
        if (result == null) {
            ToastUtil.toastShortMessage("支付异常，请联系客服")
            return
        }
        val resultStatus = result.getResultStatus()
        if (TextUtils.equals(resultStatus, "9000")) {
            // 交易成功
            responseMessage.setCode(9000)
            // The probe records success as 0 while the bridge gets 9000; the other branches log
            // the same number they send, e.g. status "8000" sends and logs 9003.
            QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 0, "ali")
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付处理中
            responseMessage.setCode(9003)
            QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9003, "ali")
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 交易取消
            responseMessage.setCode(9001)
            QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9001, "ali")
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
        } else {
            // 其他值视为支付失败
            responseMessage.setCode(9002)
            // Any status other than the three above, including a null status, lands here as a
            // failure.
            QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9002, "ali")
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
        }
    }

    /**
     * Pays from the in-app wallet: fetches wallet detail first, then asks for the payment password
     * in a dialog and submits it with the order id.
     */
    private fun qtPay(context: Context, entity: PayEntity, callBackFunction: CallBackFunction) {
        val responseMessage: ResponseMessage<Any> = ResponseMessage()
        // The wallet query takes an empty parameter map; an error from this request goes to
        // onError and reports 9002.
        DiscipleHttp.create(CommonApiService::class.java).getWalletDetail(HashMap())
            .compose(DefaultTransformer(context))
            .subscribe(object : ToastObserver<BaseResponse<QtpayWalletEntity>>(context) {
                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    responseMessage.code = 9002
                    callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
                }

                override fun onNext(response: BaseResponse<QtpayWalletEntity>) {
                    // A missing data field ends here without any callback to the bridge.
                    val data = response.data ?: return
                    // Only the exact string "true" counts as a set password; otherwise the user is
                    // sent to set one and no callback is sent.
                    if ("true" != data.passwordSetted) {
                        Toast.makeText(context, "您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值", Toast.LENGTH_LONG).show()
                        ARouter.getInstance().build("/user/pay/center/set/password").navigation()
                        return
                    }
                    val dialog = PayKeyBoardDialog(context)
                    // Closing the dialog reports 9001 and tags the data with the wallet method
                    // name.
                    dialog.setCLoseCallBack({
                        responseMessage.code = 9001
                        responseMessage.data = hashMapOf("payMethod" to "qtPay")
                        callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
                    })
                    dialog.setOnPayKeyBoardClickListener(object : PayKeyBoardClickListener {
                        override fun onClickForgetPsw() {
                            ARouter.getInstance().build("/user/pay/center/reset/password").navigation()
                            dialog.dismiss()
                        }

                        override fun onCompletePsw(psw: String) {
                            // The order id goes through a string template, so whatever type
                            // tradeOrderId has is passed in its string form.
                            DiscipleHttp.create(CommonApiService::class.java).payVipByQtb("${entity.tradeOrderId}", psw)
                                .compose(DefaultTransformer(context))
                                .subscribe(object : ToastObserver<BaseResponse<Any>>(context) {
                                    // Dismisses the dialog when the request finishes, whatever
                                    // onNext decided.
                                    override fun onComplete() {
                                        dialog.dismiss()
                                    }

                                    override fun onError(t: Throwable) {
                                        super.onError(t)
                                        responseMessage.code = 9002
                                        QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9002, "qt")
                                        callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
                                    }

                                    override fun onNext(t: BaseResponse<Any>) {
                                        // A response with success false sends nothing to the
                                        // bridge here.
                                        if (t.success) {
                                            responseMessage.code = 9000
                                            QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 0, "qt")
                                            callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
                                            dialog.dismiss()
                                        }
                                    }
                                })
                        }
                    })
                    dialog.show()
                }
            })
    }

    /**
     * Entry point from the bridge: params is a JSON string parsed into PayEntity, and its type
     * picks the channel.
     */
    override fun onCall(context: Context, params: String, callBackFunction: CallBackFunction) {
        val responseMessage: ResponseMessage<Any> = ResponseMessage()
        // The listener closes over this call's responseMessage and callback, so WeChat results are
        // reported to the call that started them.
        mPayListener = object : PayListener {
            override fun onPayWaiting() {
                responseMessage.setCode(9003)
                QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9003, "wx")
                callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
            }

            override fun onPayCancel() {
                responseMessage.setCode(9001)
                QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9001, "wx")
                callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
            }

            override fun onPaySuccess() {
                responseMessage.setCode(9000)
                QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 0, "wx")
                callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
            }

            override fun onPayFailure() {
                responseMessage.setCode(9002)
                QPM.getCommonLogProbe().probe(LogTags.TAG_BUY, 9002, "wx")
                callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
            }
        }
        val payEntity = Gson().fromJson(params, PayEntity::class.java)
        when (payEntity.type) {
            "wechat" -> {
                // Without the WeChat app installed the call fails at once with 9002 and no probe
                // log.
                if (AppUtil.isWeChatAppInstalled(context)) {
                    WxPay.getInstance(context).let {
                        it.setPayListener(mPayListener)
                        // Request fields are copied one to one from PayEntity; the app id is the
                        // only fixed field.
                        val req = PayReq()
                        req.appId = "YOUR_WECHAT_APP_ID"
                        req.partnerId = payEntity.partnerid
                        req.prepayId = payEntity.prepayid
                        req.nonceStr = payEntity.nonceStr
                        req.timeStamp = payEntity.timeStamp
                        req.packageValue = payEntity.packages
                        req.sign = payEntity.paySign
                        it.pay(req)
                    }
                } else {
                    ToastUtils.showShortToast("请先安装微信")
                    responseMessage.setCode(9002)
                    callBackFunction.onCallBack(JSON.toJSONString(responseMessage))
                }
            }
            "alipay" -> {
                // The context is cast to Activity, so this path requires an Activity context; the
                // task's result is routed to onAliPayResult with this call's message and callback.
                val aliPayTask = AliPayTask(context as Activity, payEntity.tradeOrder) { result ->
                    onAliPayResult(result, responseMessage, callBackFunction)
                }
                aliPayTask.start()
            }
            else -> {
                // Every type other than "wechat" and "alipay", including a missing type, goes to
                // the wallet flow.
                qtPay(context, payEntity, callBackFunction)
            }
        }
    }

}
