/*
 * Chains two requests in the point card pay flow. When the card config arrives, its id and the
 * amount are sent as a point order request, and that order is then paid through the view model's
 * Alipay or wallet call. Each failure path, including an order with no wallet payment data, sets
 * the view model's pay loading flag to false. The branches that pay leave the flag unchanged.
 */
package com.quavalio.component.user.presenter

import android.app.Activity
import android.app.Application
import com.quavalio.company.lib.bean.CardPayBean
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.component.user.entity.SpeedPointPayResp
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * The point card config (its id) answered: orders the points ("prince" of them at one point per
 * yuan) and pays the order the chosen way, 1 Alipay, otherwise the wallet.
 */
class BuildOrderObserver(
    private val vm: PointPayVM, private val payType: String, private val prince: String, private val payWay: Int,
    private val activity: Activity?, private val application: Application
) : ToastObserver<BaseResponse<SpeedPointPayResp>>(application) {

    override fun onNext(t: BaseResponse<SpeedPointPayResp>) {
        // The id goes as text, and prince is passed twice, as the second and fourth arguments.
        DiscipleHttp.create(UserService::class.java)
            .getPointOrder(t.data.cardConfigId.toString(), prince, payType, prince)
            .compose(DefaultTransformer(application))
            .subscribe(object : ToastObserver<BaseResponse<CardPayBean>>(application) {
                override fun onNext(order: BaseResponse<CardPayBean>) {
                    // Alipay needs an activity, so payWay 1 with a null activity falls through to
                    // the wallet branch. For example, payWay 1, no activity and a wallet order
                    // present ends in qtPay.
                    if (payWay == 1 && activity != null) {
                        vm.aliPay(activity, order.data.thirdPayOrderVO)
                    } else if (order.data.qtbPayOrderVO != null) {
                        vm.qtPay(order.data.qtbPayOrderVO)
                    } else {
                        ToastUtils.showShortToast("支付参数异常")
                        vm.payLoadingLd.value = false
                    }
                }

                // The base class handles the error first, then the loading flag is cleared.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    vm.payLoadingLd.value = false
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * A failed config request also ends the loading state, and no order is placed.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        vm.payLoadingLd.value = false
    }

    override fun onComplete() {
    }
}
