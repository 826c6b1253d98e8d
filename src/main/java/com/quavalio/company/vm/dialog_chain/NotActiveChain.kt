/*
 * Decides whether the not-activated dialog claims this link of the dialog chain. If isOtherDay
 * reports no new day for the "not_active_show_date" key, no request is sent and the chain moves
 * on. Otherwise one aggregate query keyed "activityInfo" is sent. A parsed ActiveInfo is posted to
 * activeInfoLD and the chain stops here. A failed response, null data, a null result or a network
 * error each calls processNext instead.
 */
package com.quavalio.company.vm.dialog_chain

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.ActiveInfo
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AggQueryUtil
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

/**
 *
 * @Description:  未激活链类
 */
class NotActiveChain(
    val context: Application,
    val service: CommonApiService,
    val activeInfoLD: MutableLiveData<ActiveInfo>
) : MainDialogChain() {

    override fun process() {
        //不是新的一天就继续往下走，否则走网络获取
        if (!isOtherDay("not_active_show_date")) {
            processNext()
            // Without this return the request below would still be sent after processNext.
            return
        }

        val params: MutableMap<String, String> = HashMap()
        // getResultByKey below reads the entry with this same key, so the two must match.
        params["businessKey"] = "activityInfo"
        //获取弹框未激活链信息
        service.aggregateQueryOld(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<Any>>(context) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    processNext() //失败进行下一链
                }

                override fun onNext(t: BaseResponse<Any>) {
                    val data = t.data
                    if (t.success && null != data) {
                        val result = AggQueryUtil.getResultByKey("activityInfo", data, ActiveInfo::class.java)
                        if (result == null) {
                            processNext()
                        } else {
                            // No processNext follows, so later links are not started from this
                            // link once the dialog data is set.
                            activeInfoLD.value = result
                            return
                        }
                    } else {
                        processNext()
                    }
                }

                // Empty, so the chain advances only from onNext or onError and never twice.
                override fun onComplete() {
                }
            })
    }

}
