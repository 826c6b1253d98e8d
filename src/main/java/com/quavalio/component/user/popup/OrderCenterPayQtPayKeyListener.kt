/*
 * Password keyboard listener for the order center wallet payment. The completed password and the
 * order's trade id go to the wallet pay endpoint, and OrderCenterPayResultObserver handles the
 * reply for the order center dialog and the keyboard. Forget-password opens the reset page and
 * closes the keyboard.
 */
package com.quavalio.component.user.popup

import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.pay.callback.PayKeyBoardClickListener
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.obdatix.disciplehttp.DiscipleHttp

class OrderCenterPayQtPayKeyListener (private val payKeyBoardDialog: PayKeyBoardDialog,
                                      private val qtbPayOrderVO: CardQtPayBean,
                                      private val observer: OrderCenterPayQtPayObserver,
                                      private val orderCenterPayDialog: OrderCenterPayDialog) : PayKeyBoardClickListener {
    override fun onClickForgetPsw() {
        ARouter.getInstance().build("/user/pay/center/reset/password").navigation()
        payKeyBoardDialog.dismiss()
    }

    override fun onCompletePsw(psw: String) {
        DiscipleHttp.create(CommonApiService::class.java)
          .payVipByQtb(qtbPayOrderVO.tradeOrderId.toString(), psw)
          .compose(DefaultTransformer(observer.context))
          .subscribe(OrderCenterPayResultObserver(payKeyBoardDialog, orderCenterPayDialog, observer.context))
    }
}
