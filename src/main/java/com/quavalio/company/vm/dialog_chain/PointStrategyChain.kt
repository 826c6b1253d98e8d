/*
 * Shared flow for the point-strategy steps of the home dialog chain. process moves straight to
 * processNext when this step's showDateKey already records today. Otherwise it queries by
 * businessKey and parses the entry into the subclass's result class. It hands the result to show
 * only when alertFlag is true. Subclasses supply the keys, the result class and show.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context

import com.google.gson.JsonObject
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AggQueryUtil
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

import io.reactivex.disposables.Disposable

/**
 * @description 点卡策略弹窗：按 businessKey 查询，alertFlag 为 true 时（每天一次）展示，否则交给下一个弹窗
 */
abstract class PointStrategyChain<T : PointStrategyChain.Alert>(
    val context: Context, val service: CommonApiService,
    private val businessKey: String, private val showDateKey: String, private val resultClass: Class<T>,
) : MainDialogChain() {

    /**
     * The result shape every strategy parses into. A null or false alertFlag means there is
     * nothing to show.
     */
    interface Alert {
        val alertFlag: Boolean?
    }

    abstract fun show(result: T)

    override fun process() {
        // isOtherDay returning false means the step was already shown today, which limits it to
        // one showing per day.
        if (!isOtherDay(showDateKey)) {
            processNext()
            return
        }
        val params = HashMap<String, String>()
        params["businessKey"] = businessKey
        service.aggregateQuery(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<JsonObject>>(context) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    chainDisposable = d
                }

                override fun onNext(response: BaseResponse<JsonObject>) {
                    val data = response.data
                    // A failed response or missing data yields no result, and the chain advances.
                    val result = if (response.success && data != null)
                        AggQueryUtil.getResultByKey(businessKey, data, resultClass) else null
                    if (result?.alertFlag == true) {
                        // The date is saved before show runs, so today is recorded for this key.
                        saveToday(showDateKey)
                        show(result)
                    } else {
                        processNext()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    processNext()
                }

                // Left empty. The chain moves on only from onNext or onError.
                override fun onComplete() {}
            })
    }
}
