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
 * @description 点卡策略C：有可置顶的职位时（每天一次）提示置顶职位
 */
class PointStrategyCChain(
    val context: Context, val service: CommonApiService,
    val pointStrategyCLD: MutableLiveData<Boolean>,
) : MainDialogChain() {

    class PointStrategyC(var alertFlag: Boolean? = null)

    override fun process() {
        if (!isOtherDay("point_strategy_c_show_date")) {
            processNext()
            return
        }
        val params = HashMap<String, String>()
        params["businessKey"] = "pointStrategyC"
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
                        AggQueryUtil.getResultByKey("pointStrategyC", data, PointStrategyC::class.java) else null
                    if (result?.alertFlag == true) {
                        saveToday("point_strategy_c_show_date")
                        pointStrategyCLD.value = true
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
