/*
 * Strategy B step of the point-strategy dialog chain. It uses business key "pointStrategyB" and
 * its own daily show-date key. When the alert is due, it posts decreaseNum to pointStrategyBLD.
 */
package com.quavalio.company.vm.dialog_chain

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.api.CommonApiService

/**
 * @description 点卡策略B：今日报名量同比昨天没有增加时（每天一次）提示加速职位，值为减少的份数
 */
class PointStrategyBChain(
    context: Context, service: CommonApiService,
    val pointStrategyBLD: MutableLiveData<Int>,
) : PointStrategyChain<PointStrategyBChain.PointStrategyB>(
    context, service, "pointStrategyB", "point_strategy_b_show_date", PointStrategyB::class.java
) {

    class PointStrategyB(override var alertFlag: Boolean? = null, var decreaseNum: Int? = null) : Alert

    override fun show(result: PointStrategyB) {
        // A missing decreaseNum is posted as 0.
        pointStrategyBLD.value = result.decreaseNum ?: 0
    }
}
