package com.quavalio.component.user.presenter

import android.app.Activity
import android.app.Application
import com.quavalio.component.user.entity.WalletDetailResp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * The wallet (money and points) answered before adding points to a speed-up: goes on to the
 * speed-up's pre-check with it.
 */
class PreAddSpeedAmountObserver(
    private val vm: PointPayVM, private val activity: Activity, private val speedId: String, private val module: Long,
    application: Application
) : ToastObserver<BaseResponse<WalletDetailResp>>(application) {

    override fun onNext(t: BaseResponse<WalletDetailResp>) {
        vm.preAddSpeedAmountWithBalance(activity, speedId, t.data, module)
    }

    override fun onError(e: Throwable) {
        vm.dismissLoading()
        super.onError(e)
    }

    override fun onComplete() {
    }
}
