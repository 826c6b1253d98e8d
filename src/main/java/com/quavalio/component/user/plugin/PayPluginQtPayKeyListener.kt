/*
 * Handles the wallet password keyboard for the payment plugin. A completed password goes with the
 * order's trade id to the wallet pay endpoint. The forget-password button opens the reset page and
 * closes the keyboard.
 */
package com.quavalio.component.user.plugin

import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.pay.callback.PayKeyBoardClickListener
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.obdatix.disciplehttp.DiscipleHttp
import com.quavalio.company.lib.base.ViewManager

/**
 * Keyboard listener for paying a VIP order from the wallet. The password entered goes to
 * payVipByQtb, and PayPasswordObserver handles the result.
 */
class PayPluginQtPayKeyListener(private val payKeyBoardDialog: PayKeyBoardDialog,
                                private val qtbPayOrderVO: CardQtPayBean,
                                private val plugin: PayPlugin) : PayKeyBoardClickListener {
    override fun onClickForgetPsw() {
        ARouter.getInstance().build("/user/pay/center/reset/password").navigation()
        payKeyBoardDialog.dismiss()
    }

    override fun onCompletePsw(psw: String) {
        // The trade id is sent as a string, and the current activity is read from ViewManager when
        // the password is completed, once for the transformer and once for PayPasswordObserver.
        DiscipleHttp.create(CommonApiService::class.java)
          .payVipByQtb(qtbPayOrderVO.tradeOrderId.toString(), psw)
          .compose(DefaultTransformer(ViewManager.getInstance().currentActivity()))
          .subscribe(PayPasswordObserver(payKeyBoardDialog, plugin, ViewManager.getInstance().currentActivity()))
    }
}
