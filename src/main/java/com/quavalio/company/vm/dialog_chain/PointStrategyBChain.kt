package com.quavalio.company.vm.dialog_chain

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AggQueryUtil
import com.quavalio.company.lib.utils.MainDialogChain
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

import io.reactivex.disposables.Disposable

/**
 * @description 点卡策略B：今日报名量同比昨天没有增加时（每天一次）提示加速职位，值为减少的份数
 */
class PointStrategyBChain(
    val context: Context, val service: CommonApiService,
    val pointStrategyBLD: MutableLiveData<Int>,
) : MainDialogChain() {

    class PointStrategyB(var alertFlag: Boolean? = null, var decreaseNum: Int? = null)

    override fun process() {
        if (!isOtherDay("point_strategy_b_show_date")) {
            processNext()
            return
        }
        val params = HashMap<String, String>()
        params["businessKey"] = "pointStrategyB"
        service.aggregateQuery(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : BaseObserver<BaseResponse<JsonObject>>(context) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    chainDisposable = d
                }

                override fun onNext(response: BaseResponse<JsonObject>) {
                    val data = response.data
                    val result = if (response.success && data != null)
                        AggQueryUtil.getResultByKey("pointStrategyB", data, PointStrategyB::class.java) else null
                    if (result?.alertFlag == true) {
                        saveToday("point_strategy_b_show_date")
                        pointStrategyBLD.value = result.decreaseNum ?: 0
                    } else {
                        processNext()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    processNext()
                }

                override fun onComplete() {}
            })
    }
}
