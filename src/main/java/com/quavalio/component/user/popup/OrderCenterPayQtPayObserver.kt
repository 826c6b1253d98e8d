/*
 * Reacts to the wallet status reply for an order center payment. If the wallet has no payment
 * password, the user is sent to the set-password page. Otherwise a password keyboard opens, and
 * its listener submits this order.
 */
package com.quavalio.component.user.popup

import android.content.Context
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.QtpayWalletEntity
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

class OrderCenterPayQtPayObserver(private val orderCenterPayDialog: OrderCenterPayDialog, private val qtbPayOrderVO: CardQtPayBean, context: Context) : ToastObserver<BaseResponse<QtpayWalletEntity>>(context) {

    override fun onNext(response: BaseResponse<QtpayWalletEntity>) {
        // A reply without data ends here, with no dialog and no message.
        val entity = response.data?:return
            // Only the exact string "true" counts as set, so null or any other value takes the
            // set-password path.
            if ("true" != entity.passwordSetted) {
                Toast.makeText(context, "您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值", Toast.LENGTH_LONG).show()
                ARouter.getInstance().build("/user/pay/center/set/password").navigation()
                return
            }
            val dialog = PayKeyBoardDialog(context)
            // Closing the keyboard reports a cancel to the order center listener, with the chosen
            // pay way and whether the agreement box is ticked.
            dialog.setCLoseCallBack {
                orderCenterPayDialog.payListener?.payCancel(orderCenterPayDialog.payWay,orderCenterPayDialog.cbAgreement.isChecked)
            }
            dialog.setOnPayKeyBoardClickListener(OrderCenterPayQtPayKeyListener(dialog, qtbPayOrderVO, this, orderCenterPayDialog))
            dialog.show()
    }

    override fun onComplete() {
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }
}
