/*
 * Runs one dialog-chain step made of two requests in sequence. process() fetches a
 * SpeedSetSwitchResp, then performCardRateAdjust fetches CardRateResp data with that response's
 * rateTip and switch. If the rate data should be shown, it is posted into cardRateRespLD and the
 * chain stops at this step. Any other outcome, including null data or a failed request, calls
 * processNext to hand control on. Both subscriptions store their Disposable in the shared
 * chainDisposable, and the rate response also sets or clears the global ValueConstants.rateTip.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.bean.CardRateResp
import com.quavalio.company.lib.constant.ValueConstants
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.MainDialogChain
import com.quavalio.component.user.entity.SpeedSetSwitchResp
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import io.reactivex.disposables.Disposable
import com.quavalio.company.lib.utils.PreferenceHolder

class SpeedSetSwitchChain(private val context: Context, private val userService: UserService, private val cardRateRespLD: MutableLiveData<CardRateResp>) :
        MainDialogChain() {

    /**
     * 同步接口告知状态变化
     */
    fun performCardRateAdjust(rateTip: String?, exchangeSwitch: Boolean) {
        // Every outcome below either posts to the LiveData and stays on this step, or calls
        // processNext to move on.
        userService.cardRateAdjust().compose(DefaultTransformer(context)).subscribe(object : BaseObserver<BaseResponse<CardRateResp>>(context) {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // This replaces the Disposable stored by process(), so the shared field always
                // holds the request that is currently running.
                chainDisposable = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // An error still moves the chain forward, so a failed rate request does not stall
                // it at this step.
                processNext()
            }

            override fun onNext(speedSetSwitchRespBaseResponse: BaseResponse<CardRateResp>) {
                if (speedSetSwitchRespBaseResponse.data == null) {
                    processNext()
                    return
                }
                // The server's rateTip and exchangeSwitch are overwritten with the values that
                // process() passed in.
                speedSetSwitchRespBaseResponse.data.rateTip = rateTip
                speedSetSwitchRespBaseResponse.data.exchangeSwitch = exchangeSwitch
                var handled = false
                // A showEd of 1 publishes rateTip globally, and any other value clears it to "".
                if (1 == speedSetSwitchRespBaseResponse.data.showEd) {
                    ValueConstants.rateTip = speedSetSwitchRespBaseResponse.data.rateTip
                    if (speedSetSwitchRespBaseResponse.data.isExchangeSwitch) {
                        cardRateRespLD.value = speedSetSwitchRespBaseResponse.data
                        handled = true
                    }
                } else {
                    ValueConstants.rateTip = ""
                }

                // handled becomes true only when data is posted. For example, showEd 1 with the
                // exchange switch off still calls processNext.
                if (!handled) {
                    processNext()
                }
            }

        })
    }
    override fun process() {
        // This is the chain's entry point, and it requests the switch with the fixed argument
        // "13".
        userService.getSpeedSetSwitch("13").compose(DefaultTransformer(context)).subscribe(object : BaseObserver<BaseResponse<SpeedSetSwitchResp>>(context) {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                chainDisposable = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                processNext()
            }

            override fun onNext(speedSetSwitchRespBaseResponse: BaseResponse<SpeedSetSwitchResp>) {

                if (speedSetSwitchRespBaseResponse.data != null) {
                    // The ExchangeRate preference defaults to true. When it is false, the switch
                    // passed on is forced to false whatever the server says: preference false and
                    // server true gives false.
                    var exchangeRateEnable = PreferenceHolder.getBoolean("ExchangeRate", true)
                    //同步接口告知状态变化
                    performCardRateAdjust(speedSetSwitchRespBaseResponse.data!!.rateTip, if (exchangeRateEnable) speedSetSwitchRespBaseResponse.data!!
                            .exchangeSwitch else (exchangeRateEnable))


                } else {
                    // With null data the rate request is skipped entirely.
                    processNext()
                }
            }
        })
    }

}
