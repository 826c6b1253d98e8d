/*
 * Coordinates paying for a points speed-up, either through Alipay or from the wallet balance, and
 * reports progress to the UI through LiveData fields. Each entry point sends a request, passes it
 * through DefaultTransformer and hands the response to an observer that receives this view model,
 * so the observer can reach its public methods and LiveData. An Alipay result of "9000" leads to a
 * delayed status query, and every other Alipay outcome clears payLoadingLd. addSpeedAmount does
 * nothing unless pointSpeedId has been set first.
 */
package com.quavalio.component.user.presenter

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.CardThirdPayBean
import com.quavalio.company.lib.bean.PayResult
import com.quavalio.company.lib.bean.QtpayWalletEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.AliPayTask
import com.quavalio.component.user.entity.WalletAppendResp
import com.quavalio.component.user.entity.WalletDetailResp
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class PointPayVM(private val application: Application) : BaseViewModel(application) {
    /**
     * Created on first use and then shared by every request in this class except qtPay.
     */
    private val service by lazy {
        DiscipleHttp.create(UserService::class.java)
    }

    val payResultLD by lazy {
        MutableLiveData<Boolean>()
    }
    val payLoadingLd by lazy {
        MutableLiveData<Boolean>()
    }
    val balanceLoadingLd by lazy {
        MutableLiveData<Boolean>()
    }
    val balanceWalletLD by lazy {
        MutableLiveData<WalletDetailResp?>()
    }
    /**
     * The wallet for adding points to a speed-up being edited, with the points the addition needs.
     */
    val balanceWalletWithAppendLD by lazy {
        MutableLiveData<WalletAppendResp?>()
    }
    /**
     * Read only by addSpeedAmount in this class; while it is null, that method sends no request.
     */
    var pointSpeedId: String? = null
    /**
     * Set by buildOrder before its request, so the transformer there is built with the same
     * activity.
     */
    private var _activity: Activity? = null


    /**
     * payWay 1 maps to payType "1" and any other value maps to "3", so payWay 2 gives "3". Loading
     * is switched on before the request, and the observer gets both the raw payWay and the mapped
     * payType.
     */
    fun buildOrder(activity: Activity?, prince: String, payWay: Int) {
        val payType = if (payWay == 1) "1" else "3"
        this._activity = activity
        payLoadingLd.value = true
        service.getSpeedPoint()
            .compose(DefaultTransformer(_activity))
            .subscribe(BuildOrderObserver(this, payType, prince, payWay, activity, application))
    }


    /**
     * A null bean ends the flow here and clears payLoadingLd, which buildOrder set. Otherwise the
     * order info goes to AliPayTask, and its callback forwards the result to onAliPayResult.
     */
    fun aliPay(activity: Activity, thirdPayOrderVO: CardThirdPayBean?) {
        if (thirdPayOrderVO == null) {
            ToastUtils.showShortToast("支付参数异常")
            payLoadingLd.value = false
            return
        }
        AliPayTask(activity, thirdPayOrderVO.`object`.orderInfo, object : AliPayTask.AlipayResultCallback {
            override fun onAliPaySuccess(result: PayResult?) {
                onAliPayResult(result, thirdPayOrderVO)
            }
        }).start()
    }

    private fun onAliPayResult(result: PayResult?, bean: CardThirdPayBean) {
        if (result == null) {
            ToastUtil.toastShortMessage("支付异常，请联系客服")
            payLoadingLd.value = false
            return
        }
        val resultStatus: String = result.resultStatus
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功查询订单是否成功
            queryPayStatus(bean.tradeNo)
        } else {
            // A "8000" result only shows a notice. No status query is made and loading is cleared
            // as for a failure.
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showShortToast("支付结果确认中")
            } else {
                ToastUtils.showShortToast("支付失败，请重新支付")
            }
            payLoadingLd.value = false
        }
    }


    /**
     * 直接使用余额支付拉速费用
     * @param activity
     * @param speedId
     * @param wallet
     * @param payType
     **/
    fun preAddSpeedAmountWithBalance(
        activity: Activity,
        speedId: String,
        wallet: WalletDetailResp?,
        payType: Long,
    ) {
        // The transformer uses the application, not the activity. The activity, wallet and payType
        // are passed on to the observer.
        service.preAddSpeedAmount(speedId)
            .compose(DefaultTransformer(application))
            .subscribe(PreAddSpeedAmountWithBalanceObserver(this, speedId, payType, wallet, activity, application))
    }

    fun qtPay(bean: CardQtPayBean) {
        // A new CommonApiService instance is created on each call instead of using the lazy
        // service.
        DiscipleHttp.create(CommonApiService::class.java)
            .getWalletDetail(hashMapOf())
            .compose(DefaultTransformer(application))
            .subscribe(QtPayObserver(this, bean, application))
    }

    /**
     * 充值结果查询
     */
    fun queryPayStatus(orderId: String) {
        // The timer emits once after 3000 ms, so each call gives the consumer exactly one status
        // check for this order id. Until then payLoadingLd stays true.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribe(QueryPayStatusConsumer(this, orderId))
    }

    /**
     * 真扣钱
     */
    fun addSpeedAmount() {
        // When pointSpeedId is null, nothing is sent and payLoadingLd is left unchanged.
        pointSpeedId?.let {
            service.addSpeedAmount(it)
                .compose(DefaultTransformer(application))
                .subscribe(object : ToastObserver<BaseResponse<Any>>(application) {
                    // Loading is cleared on completion and on error, so the spinner also stops
                    // when the request fails.
                    override fun onComplete() {
                        payLoadingLd.value = false
                    }

                    override fun onError(e: Throwable) {
                        payLoadingLd.value = false
                        super.onError(e)
                    }

                    override fun onNext(t: BaseResponse<Any>) {
                        payResultLD.value = true
                        payLoadingLd.value = false
                        ToastUtils.showShortToast("支付成功")
                    }
                })
        }
    }

    /**
     * 这只是预检查
     * @param activity
     * @param speedId
     * @param module
     **/
    fun preAddSpeedAmount(activity: Activity, speedId: String, module: Long = 1003L) {
        showLoading()
        service.getWalletDetail(hashMapOf())
            .compose(DefaultTransformer(application))
            .subscribe(PreAddSpeedAmountObserver(this, activity, speedId, module, application))
    }

    /**
     * By default the normalized wallet goes to balanceWalletLD. Callers may pass another callback
     * instead, which then replaces that write.
     */
    fun getWalletDetail(onWallet: (WalletDetailResp) -> Unit = { balanceWalletLD.value = it }) {
        balanceLoadingLd.value = true
        service.getWalletDetail(hashMapOf())
            .compose(DefaultTransformer(application))
            .subscribe(object : BaseObserver<BaseResponse<WalletDetailResp>>(application) {
                // Loading is cleared in onNext and onError, so completion needs no work.
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    balanceLoadingLd.value = false
                    ToastUtils.showShortToast("操作失败")
                    super.onError(e)
                }

                override fun onNext(response: BaseResponse<WalletDetailResp>) {
                    balanceLoadingLd.value = false
                    // A missing companyWallet is replaced by an empty entity and an empty balance
                    // becomes "0.0", so the callback always sees a companyWallet with a balance
                    // set.
                    if (response.data.companyWallet == null) {
                        response.data.companyWallet = QtpayWalletEntity()
                    }
                    response.data.companyWallet?.let {
                        if (QTStringUtils.isEmpty(it.balance)) {
                            it.balance = "0.0"
                        }
                    }

                    onWallet(response.data)
                }
            })
    }

    /**
     * The wallet for a payment that adds points to a speed-up (append): the speed-up's held points
     * (balanceAmount) and the points the addition needs go with it to balanceWalletWithAppendLD.
     */
    fun getWalletDetail(append: Boolean, balanceAmount: Long, needPayPoint: Long) {
        // Without append, the wallet goes to balanceWalletLD. With append, balanceWalletLD is not
        // written: balanceAmount overwrites the wallet's own value and the result goes to
        // balanceWalletWithAppendLD. For example, balanceAmount 50 and needPayPoint 30 post
        // WalletAppendResp(wallet with balanceAmount 50, 30).
        if (!append) {
            getWalletDetail()
            return
        }
        getWalletDetail {
            it.balanceAmount = balanceAmount
            balanceWalletWithAppendLD.value = WalletAppendResp(it, needPayPoint)
        }
    }
}
