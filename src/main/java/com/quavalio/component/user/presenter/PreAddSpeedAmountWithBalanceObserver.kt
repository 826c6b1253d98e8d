/*
 * Records the speed-up as waiting in PointPayVM.pointSpeedId and opens PayDialog with the
 * pre-check amounts and the wallet figures passed as Bundle arguments.
 */
package com.quavalio.component.user.presenter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.quavalio.component.user.entity.PreAddSpeedResp
import com.quavalio.component.user.entity.WalletDetailResp
import com.quavalio.component.user.widget.PayDialog
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * The speed-up's pre-check answered the points still needed: the speed-up waits for them and the
 * pay dialog shows the need against the point balance (paid from it, or a recharge prompt).
 */
class PreAddSpeedAmountWithBalanceObserver(
    private val vm: PointPayVM, private val speedId: String, private val payType: Long, private val wallet: WalletDetailResp?,
    private val activity: Activity, application: Application
) : ToastObserver<BaseResponse<PreAddSpeedResp>>(application) {

    override fun onNext(t: BaseResponse<PreAddSpeedResp>) {
        vm.dismissLoading()
        // Set before the activity check, so the speed-up stays recorded as waiting even when no
        // dialog can be shown.
        vm.pointSpeedId = speedId
        // Only a live FragmentActivity has the supportFragmentManager the dialog needs; otherwise
        // the answer is dropped once loading is dismissed.
        if (activity !is FragmentActivity || activity.isFinishing) {
            return
        }
        val bundle = Bundle()
        bundle.putLong("moduleId", payType)
        bundle.putLong("targetAmount", t.data.targetAmount)
        bundle.putLong("needPayPoint", t.data.needPayPoint)
        bundle.putLong("balanceAmount", t.data.balanceAmount)
        // With no wallet, the memberAmount, memberRate and balance keys are left out of the
        // bundle.
        wallet?.let {
            bundle.putLong("memberAmount", it.memberAmount)
            bundle.putLong("memberRate", it.rate)
            // A missing or unparseable balance string is passed as 0.0; with no company wallet the
            // key is absent.
            it.companyWallet?.let { w -> bundle.putDouble("balance", w.balance?.toDoubleOrNull() ?: 0.0) }
        }
        val payDialog = PayDialog()
        payDialog.arguments = bundle
        payDialog.show(activity.supportFragmentManager, "pay")
    }

    override fun onError(e: Throwable) {
        vm.dismissLoading()
        super.onError(e)
    }

    override fun onComplete() {
    }
}
