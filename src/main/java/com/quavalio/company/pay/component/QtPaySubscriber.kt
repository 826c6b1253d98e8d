/*
 * Observer for the wallet-status request. Without a password set on the wallet, it shows a toast
 * and routes to password setup. Otherwise it opens a pay-password keyboard. A completed password
 * sends the wallet payment for qtbPayOrderVO's trade order. Only a response with success set calls
 * the buy dialog's payListener and closes both dialogs; every finished payment request closes the
 * keyboard.
 */
package com.quavalio.company.pay.component

import android.content.Context
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.QtpayWalletEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.callback.PayKeyBoardClickListener
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * Wallet payment of SpeedCardBuyDialog: checks the wallet, then pays the order with the
 * pay-password keyboard. Only a successful payment tells the dialog's listener and closes the dialog.
 */
class QtPaySubscriber(private val speedCardBuyDialog: SpeedCardBuyDialog, private val qtbPayOrderVO: CardQtPayBean?, private val ctx: Context) : ToastObserver<BaseResponse<QtpayWalletEntity>>(ctx) {

    override fun onNext(response: BaseResponse<QtpayWalletEntity>) {
        // A response without data does nothing: no keyboard and no message.
        val entity = response.data ?: return
        // Compared as text, so null or any value other than "true" counts as no password set.
        if ("true" != entity.passwordSetted) {
            Toast.makeText(ctx, "您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值", Toast.LENGTH_LONG).show()
            ARouter.getInstance().build("/user/pay/center/set/password").navigation()
            return
        }
        // The keyboard is built with ctx, so it lives as long as that context's window.
        val dialog = PayKeyBoardDialog(ctx)
        dialog.setOnPayKeyBoardClickListener(object : PayKeyBoardClickListener {
            // The keyboard closes, and the buy dialog stays open for another try.
            override fun onClickForgetPsw() {
                ARouter.getInstance().build("/user/pay/center/reset/password").navigation()
                dialog.dismiss()
            }

            override fun onCompletePsw(psw: String) {
                // The trade order id is sent with the entered password as a new request;
                // DefaultTransformer(ctx) applies the shared request setup.
                DiscipleHttp.create(CommonApiService::class.java)
                        .payVipByQtb("${qtbPayOrderVO?.tradeOrderId}", psw)
                        .compose(DefaultTransformer(ctx))
                        .subscribe(object : ToastObserver<BaseResponse<Any>>(ctx) {
                            override fun onNext(t: BaseResponse<Any>) {
                                // A response with success false changes nothing here; the keyboard
                                // still closes in onComplete.
                                if (t.success) {
                                    speedCardBuyDialog.payListener?.paySuccess()
                                    ToastUtils.showShortToast("支付成功")
                                    dialog.dismiss()
                                    speedCardBuyDialog.dismiss()
                                }
                            }

                            // Runs after success and failure alike, so a second dismiss after a
                            // successful payment closes nothing new.
                            override fun onComplete() {
                                dialog.dismiss()
                            }
                        })
            }
        })
        dialog.show()
    }

    /**
     * Overridden with nothing, so finishing the wallet check itself has no side effect.
     */
    override fun onComplete() {
    }
}
