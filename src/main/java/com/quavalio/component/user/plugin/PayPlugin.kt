/*
 * Handles bridge calls on the "pay_plugin" channel and runs the payment flows for an order. onCall
 * saves the caller's result callback in iBridgeResult. It then either shows the order pay dialog
 * or asks the server to build an order with a method code. The order reply goes to Alipay for code
 * "1" or to wallet payment for code "3". Every later step, including PayPasswordObserver, answers
 * through that one stored callback, so a new call changes where a flow that is still running will
 * reply.
 */
package com.quavalio.component.user.plugin

import android.text.TextUtils
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardPayBean
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.CardThirdPayBean
import com.quavalio.company.lib.bean.PayResult
import com.quavalio.company.lib.bean.QtpayWalletEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.AliPayTask
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.quavalio.component.user.popup.OrderCenterPayDialog
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import bridge.core.BridgeResult
import com.quanovan.bridge_annotation.enums.BridgeType
import bridge.core.route.MapMessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.quavalio.company.lib.base.ViewManager
import bridge.core.BridgeBinding
import flutter.bridge.gson.GsonUtils

@BridgeBinding(targetName = "pay_plugin", type = BridgeType.NORMAL)
class PayPlugin : MapMessageHandler() {
    /**
     * Set on every onCall and read later by asynchronous callbacks and PayPasswordObserver, so it
     * holds only the most recent caller and must be assigned before any flow starts.
     */
    lateinit var iBridgeResult: BridgeResult

    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        // Saved before dispatch so the network and dialog callbacks below can still reply after
        // onCall has returned; a null callback throws here.
        iBridgeResult = callBackFunction!!
        when (method) {
            "qtPay" -> {
                if (params != null) {
                    // The params map must carry an Int orderId; the wallet flow is then started
                    // with method code "3".
                    val data: HashMap<Any, Any> = params as HashMap<Any, Any>
                    val orderId: Int = data["orderId"] as Int
                    buildOrder(orderId, "3")
                } else {
                    callBackFunction.success(ResponseMessage.fail())
                }

            }
            "thirdPay" -> {
                if (params != null) {
                    val data: HashMap<Any, Any> = params as HashMap<Any, Any>
                    val orderId = data["orderId"] as Int
                    // Same as qtPay but with code "1", which buildOrder routes to the Alipay path.
                    buildOrder(orderId, "1")
                } else {
                    callBackFunction.success(ResponseMessage.fail())
                }
            }
            "payDialog" -> {
                if (params != null) {
                    val data: HashMap<Any, Any> = params as HashMap<Any, Any>
                    val activity = ViewManager.getInstance().currentActivity()
                    val dialog = OrderCenterPayDialog(activity)
                    // All six fields are cast directly, so the five text fields must be Strings
                    // and orderId an Int.
                    dialog.render(data["originalPrice"] as String,
                            data["specialPrice"] as String,
                            data["orderName"] as String,
                            data["introduce"] as String,
                            data["agreementLink"] as String,
                            data["orderId"] as Int)
                    dialog.show()
                    dialog.setPayListener(object : OrderCenterPayDialog.PayListener {
                        override fun payCancel(payWay: Int, isAgree: Boolean) {
                            val message = ResponseMessage.fail()
                            val map: HashMap<String, String> = hashMapOf()
                            // A payWay of 1 is reported as "thirdPay" and any other value, e.g. 2,
                            // as "qtPay"; isAgree is sent as the text "true" or "false".
                            map["payMethod"] = if (payWay == 1) "thirdPay" else "qtPay"
                            map["isAgree"] = "$isAgree"
                            message.data = map
                            callBackFunction.success(GsonUtils.Gson2Map(message))
                        }

                        override fun paySuccess() {
                            val message = ResponseMessage.success()
                            callBackFunction.success(GsonUtils.Gson2Map(message))
                        }
                    })
                    // The dialog gets lifecycle events only when the current activity is a
                    // ComponentActivity; otherwise it is shown without an observer.
                    val activity1 = ViewManager.getInstance().currentActivity()
                    if (activity1 is ComponentActivity) {
                        activity1.lifecycle.addObserver(dialog)
                    }
                } else {
                    // Unlike the two pay methods, missing params here reply with error rather than
                    // fail.
                    callBackFunction.success(ResponseMessage.error())
                }
            }
            else -> {
            }
        }
    }

    /**
     * Both values are sent as strings, e.g. orderId 42 with code "3" becomes {orderId="42",
     * payMethod="3"}.
     */
    private fun buildOrder(orderId: Int, payMethod: String) {

        val paramsMap = mutableMapOf<String, String>()
        paramsMap["orderId"] = orderId.toString()
        paramsMap["payMethod"] = payMethod
        if (payMethod == "4") {
            paramsMap["appId"] = "YOUR_WECHAT_APP_ID"
        }
        DiscipleHttp.create(CommonApiService::class.java)
                .getOrder(paramsMap)
                .compose(DefaultTransformer(ViewManager.getInstance().currentActivity()))
                .subscribe(object : ToastObserver<BaseResponse<CardPayBean>>(ViewManager.getInstance().currentActivity()) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed order request replies with a plain fail that carries no
                        // payMethod data.
                        iBridgeResult.success(GsonUtils.Gson2Map(ResponseMessage.fail()))
                    }


                    override fun onNext(t: BaseResponse<CardPayBean>) {
                        // When both pay objects are null, only a toast is shown and no bridge
                        // reply is sent from here.
                        if (t.data.thirdPayOrderVO == null && t.data.qtbPayOrderVO == null) {
                            ToastUtils.showShortToast("服务器错误，请稍后重试")
                            return
                        }
                        // Only codes "1" and "3" continue. Code "1" passes thirdPayOrderVO on and
                        // code "3" passes qtbPayOrderVO, so each path relies on its own object
                        // from the reply.
                        if (payMethod == "1") {
                            aliPay(t.data.thirdPayOrderVO)
                        } else if (payMethod == "3") {
                            qtPay(t.data.qtbPayOrderVO)
                        }
                    }

                    override fun onComplete() {
                    }

                })

    }

    /**
     * 钱包支付
     */
    private fun qtPay(qtbPayOrderVO: CardQtPayBean) {
        // Fetches wallet details with an empty parameter map to learn whether a payment password
        // exists before the password keyboard is shown.
        DiscipleHttp.create(CommonApiService::class.java)
                .getWalletDetail(HashMap())
                .compose(DefaultTransformer(ViewManager.getInstance().currentActivity()))
                .subscribe(object : ToastObserver<BaseResponse<QtpayWalletEntity>>(ViewManager.getInstance().currentActivity()) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        replyFail("qtPay")
                    }

                    override fun onNext(t: BaseResponse<QtpayWalletEntity>) {
                        // Null data ends the flow with a fail reply.
                        val data = t.data ?: run {
                            replyFail("qtPay")
                            return
                        }
                        // The flag is compared as a string. Any value other than "true", including
                        // null, sends the user to set a password, and the caller gets a fail reply.
                        if ("true" != data.passwordSetted) {
                            Toast.makeText(ViewManager.getInstance().currentActivity(), "您当前首次使用星云宝进行支付，请先前往星云宝开通支付密码，并进行充值", Toast.LENGTH_LONG).show()
                            ARouter.getInstance().build("/user/pay/center/set/password").navigation()
                            replyFail("qtPay")
                            return
                        }

                        // Closing the keyboard dialog reports a qtPay fail to the caller. Password
                        // entry goes to PayPluginQtPayKeyListener together with the order and this
                        // plugin.
                        val payKeyBoardDialog = PayKeyBoardDialog(ViewManager.getInstance().currentActivity())
                        payKeyBoardDialog.setCLoseCallBack(object : Runnable {
                            override fun run() {
                                val message = ResponseMessage.fail()
                                val map: HashMap<String, String> = hashMapOf()
                                map["payMethod"] = "qtPay"
                                message.data = map
                                iBridgeResult.success(GsonUtils.Gson2Map(message))
                            }
                        })
                        payKeyBoardDialog.setOnPayKeyBoardClickListener(PayPluginQtPayKeyListener(payKeyBoardDialog, qtbPayOrderVO, this@PayPlugin))
                        payKeyBoardDialog.show()
                    }

                    override fun onComplete() {
                    }

                })

    }

    /**
     * 支付宝支付
     */
    private fun aliPay(thirdPayOrderVO: CardThirdPayBean) {
        // The task gets the orderInfo built by the server and calls back onAliPayResult with the
        // outcome, which may be null.
        val task = AliPayTask(ViewManager.getInstance().currentActivity(), thirdPayOrderVO.`object`.orderInfo) {
            onAliPayResult(it)
        }
        task.start()
    }

    private fun onAliPayResult(result: PayResult?) {
        //判断PayResult情况
        result ?: run {
            // A null result shows a toast but sends no bridge reply.
            ToastUtil.toastShortMessage("支付异常，请联系客服")
            return
        }

        val resultStatus = result.resultStatus
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.showShortToast("支付成功")
            val message = ResponseMessage.success()
            iBridgeResult.success(GsonUtils.Gson2Map(message))
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果还在确认中
            if (TextUtils.equals(resultStatus, "6001")) {
                val message = ResponseMessage.fail()
                val map: HashMap<String, String> = hashMapOf()
                map["payMethod"] = "thirdPay"
                message.data = map
                iBridgeResult.success(GsonUtils.Gson2Map(message))
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showShortToast("支付结果确认中")
                replyFail("thirdPay")
            } else {
                ToastUtils.showShortToast("支付失败，请重新支付")
                replyFail("thirdPay")
            }
        }

    }

    /**
     * Builds the shared fail reply naming the method that failed, e.g. replyFail("qtPay") sends a
     * fail message whose data is {payMethod="qtPay"}, turned into a map by GsonUtils before
     * sending.
     */
    private fun replyFail(payMethod: String) {
        val message = ResponseMessage.fail()
        val map: HashMap<String, String> = hashMapOf()
        map["payMethod"] = payMethod
        message.data = map
        iBridgeResult.success(GsonUtils.Gson2Map(message))
    }


}
