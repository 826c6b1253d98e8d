/*
 * Strategy C step of the point-strategy dialog chain. It uses key "pointStrategyC" and its own
 * daily show-date key, and its result carries only alertFlag.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.api.CommonApiService

/**
 * @description 点卡策略C：有可置顶的职位时（每天一次）提示置顶职位
 */
class PointStrategyCChain(
    context: Context, service: CommonApiService,
    val pointStrategyCLD: MutableLiveData<Boolean>,
) : PointStrategyChain<PointStrategyCChain.PointStrategyC>(
    context, service, "pointStrategyC", "point_strategy_c_show_date", PointStrategyC::class.java
) {

    class PointStrategyC(override var alertFlag: Boolean? = null) : Alert

    override fun show(result: PointStrategyC) {
        // Only true is ever posted; the post itself is the signal.
        pointStrategyCLD.value = true
    }
}
