/*
 * Implements an RxJava Consumer whose accept sends one queryPayStatus request for orderId per call
 * and ignores the emitted Long. It turns the answer into PointPayVM state: addSpeedAmount when
 * pointSpeedId marks a waiting speed-up, otherwise payResultLD.
 */
package com.quavalio.component.user.presenter

import android.app.Application
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.component.user.entity.PayResultResp
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import io.reactivex.functions.Consumer

/**
 * Asks for the point card order's state: paid points go on to the speed-up waiting for them (add
 * amount), or are reported as a pay result.
 */
class QueryPayStatusConsumer(private val vm: PointPayVM, private val orderId: String) : Consumer<Long> {
    override fun accept(t: Long) {
        val application = vm.getApplication<Application>()
        DiscipleHttp.create(UserService::class.java)
            .queryPayStatus(orderId)
            .compose(DefaultTransformer(application))
            .subscribe(object : ToastObserver<BaseResponse<PayResultResp>>(application) {
                override fun onNext(r: BaseResponse<PayResultResp>) {
                    if (r.data?.paid == true) {
                        // pointSpeedId is set by PreAddSpeedAmountWithBalanceObserver; loading is
                        // left on in this branch because addSpeedAmount continues the flow.
                        if (vm.pointSpeedId != null) {
                            vm.addSpeedAmount()
                        } else {
                            vm.payLoadingLd.value = false
                            vm.payResultLD.value = true
                        }
                    } else {
                        // A null data or paid false is not treated as a failure: a confirming
                        // toast is shown and loading ends, and the order is left as it is.
                        ToastUtils.showShortToast("支付结果确认中")
                        vm.payLoadingLd.value = false
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    vm.payLoadingLd.value = false
                }

                override fun onComplete() {
                }
            })
    }
}
