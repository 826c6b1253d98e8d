/*
 * Finishes an order center wallet payment. A successful reply notifies the order center listener,
 * shows a success toast and closes the keyboard.
 */
package com.quavalio.component.user.popup

import android.content.Context
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

class OrderCenterPayResultObserver(private val payKeyBoardDialog: PayKeyBoardDialog,
                                   private val orderCenterPayDialog: OrderCenterPayDialog,
                                   context: Context) : ToastObserver<BaseResponse<Any>>(context) {
    override fun onNext(t: BaseResponse<Any>) {
        if(t.success){
            orderCenterPayDialog.payListener?.paySuccess()
            ToastUtils.showShortToast("支付成功")
            payKeyBoardDialog.dismiss()
        }
    }

    /**
     * Also closes the keyboard after an unsuccessful reply, which onNext leaves open.
     */
    override fun onComplete() {
        payKeyBoardDialog.dismiss()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // An error does not close the keyboard, and the failure toast comes after the base class
        // handling.
        ToastUtils.showShortToast("支付失败")
    }
}
