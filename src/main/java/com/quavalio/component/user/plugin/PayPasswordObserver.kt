/*
 * Receives the server reply to a password-backed payment. A successful reply sends success to the
 * plugin's stored bridge callback, shows a toast and closes the keyboard dialog. An error only
 * shows toasts. Completion of the stream always closes the dialog.
 */
package com.quavalio.component.user.plugin

import android.app.Activity
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.quanovan.flutterbridgeplugin.message.ResponseMessage
import flutter.bridge.gson.GsonUtils

class PayPasswordObserver(private val payKeyBoardDialog: PayKeyBoardDialog, private val plugin: PayPlugin, activity: Activity) : ToastObserver<BaseResponse<Any>>(activity) {

    override fun onComplete() {
        payKeyBoardDialog.dismiss()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showShortToast("支付失败")
    }

    override fun onNext(t: BaseResponse<Any>) {
        // An unsuccessful reply sends nothing to the bridge from here; the dialog is still closed
        // by onComplete.
        if (t.success) {
            val message = ResponseMessage.success()
            plugin.iBridgeResult.success(GsonUtils.Gson2Map(message))
            ToastUtils.showShortToast("支付成功")
            payKeyBoardDialog.dismiss()
        }
    }

}
