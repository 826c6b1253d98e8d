/*
 * Decides whether the low-rate reminder dialog claims this link of the dialog chain. It sends one
 * aggregate query keyed "lowRateRemind". If the parsed result has alertFlag true, its titleInfo is
 * posted to resultLD and the chain stops here. Every other outcome, including a network error,
 * calls processNext.
 */
package com.quavalio.company.vm.dialog_chain

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.MemberLowRateGuideEntity
import com.quavalio.company.lib.bean.MemberLowRateGuideResp
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AggQueryUtil
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

/**
 * 会员低费率提醒引导弹框Chain
 *
 */
class MemberLowRateGuideChain(
    val context: Application,
    val service: CommonApiService,
    val resultLD: MutableLiveData<MemberLowRateGuideEntity>
) : MainDialogChain() {

    override fun process() {
        val params: MutableMap<String, String> = HashMap()
        // getResultByKey below uses this same key to pick this entry out of the aggregate data, so
        // the two strings must stay equal.
        params["businessKey"] = "lowRateRemind"
        service.aggregateQueryOld(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<Any>>(context) {
                override fun onNext(t: BaseResponse<Any>) {
                    val data = t.data
                    if (t.success && null != data) {
                        val result = AggQueryUtil.getResultByKey("lowRateRemind", data, MemberLowRateGuideResp::class.java)
                        // Comparing with true means a null alertFlag counts as false, so the
                        // reminder is skipped.
                        if (null != result && result.alertFlag == true) {
                            resultLD.value = result.titleInfo
                            //不再调用processNext
                            return
                        }
                    }
                    // Reached when the response failed, the data or result is null, or the flag is
                    // not true.
                    processNext()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    processNext()
                }

                // Left empty, so completing after onNext does not call processNext a second time.
                override fun onComplete() {
                }
            })
    }

}
