/*
 * Handles the wallet answer for a point card order. It reads passwordSetted, then either routes to
 * the set-password page or opens PayKeyBoardDialog, whose completed password triggers payVipByQtb
 * for bean.tradeOrderId. A successful payment closes the keypad and hands the order to
 * PointPayVM.queryPayStatus. The set-password route, closing the keypad and a failed wallet
 * request each clear payLoadingLd.
 */
package com.quavalio.component.user.presenter

import android.app.Application
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.base.ViewManager
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.QtpayWalletEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.callback.PayKeyBoardClickListener
import com.quavalio.company.pay.component.PayKeyBoardDialog
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * The wallet answered for a point card order paid from the wallet: without a pay password the user
 * is sent to set one; otherwise the keypad takes the password and the order is paid, then its state
 * is queried.
 */
class QtPayObserver(private val vm: PointPayVM, private val bean: CardQtPayBean, private val application: Application) :
    ToastObserver<BaseResponse<QtpayWalletEntity>>(application) {

    override fun onNext(t: BaseResponse<QtpayWalletEntity>) {
        val activity = ViewManager.getInstance().currentActivity()
        // Only the exact string "true" counts as set; null data or any other value sends the user
        // to set a password.
        if ("true" != t.data?.passwordSetted) {
            Toast.makeText(activity ?: application, "您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值", Toast.LENGTH_LONG).show()
            ARouter.getInstance().build("/user/pay/center/set/password").navigation()
            // Loading is cleared here because no keypad opens whose close callback would clear it.
            vm.payLoadingLd.value = false
            return
        }
        val dialog = PayKeyBoardDialog(activity)
        // The close callback clears the loading state whenever the keypad reports closing.
        dialog.setCLoseCallBack { vm.payLoadingLd.value = false }
        dialog.setOnPayKeyBoardClickListener(object : PayKeyBoardClickListener {
            override fun onClickForgetPsw() {
                ARouter.getInstance().build("/user/pay/center/reset/password").navigation()
                dialog.dismiss()
            }

            // Each completed password sends one pay request; the keypad stays open until a request
            // succeeds.
            override fun onCompletePsw(psw: String) {
                DiscipleHttp.create(CommonApiService::class.java)
                    .payVipByQtb(bean.tradeOrderId.toString(), psw)
                    .compose(DefaultTransformer(activity))
                    .subscribe(object : ToastObserver<BaseResponse<Any>>(activity) {
                        override fun onNext(r: BaseResponse<Any>) {
                            // A response with success false leaves the keypad open and changes
                            // nothing else.
                            if (r.success) {
                                dialog.dismiss()
                                vm.queryPayStatus(bean.tradeOrderId.toString())
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The extra toast follows the base error handling; the keypad stays
                            // open so another password can be entered.
                            ToastUtils.showShortToast("支付失败")
                        }

                        override fun onComplete() {
                        }
                    })
            }
        })
        dialog.show()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        vm.payLoadingLd.value = false
    }

    override fun onComplete() {
    }
}
