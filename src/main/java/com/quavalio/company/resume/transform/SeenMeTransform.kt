package com.quavalio.company.resume.transform

import android.os.Handler
import android.os.Looper
import com.quavalio.company.lib.utils.PreferenceHolder
import com.quavalio.company.resume.adapterholder.ResumeChartVH
import com.quavalio.company.resume.adapterholder.SeenMeCandidateHolder
import com.quavalio.company.resume.entity.EffectResultResp
import com.quavalio.company.resume.entity.SeenMeCandidateHolderEntity
import com.quavalio.company.resume.entity.SeenMeResp
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData

/**
 * 看过我的人列表：把每页浏览者组装成列表行，第一次显示时在第一行提示"联系TA"
 */
class SeenMeTransform(val adapter: CommonMuliteAdapter?) {
    companion object {
        const val holderSeenMe = 1
        const val holderChart = 2
    }

    /** 图表行的倒计时（试用高速招聘的剩余时间）监听，图表行不在屏幕上时为null */
    var countdownListener: CountdownSeenMeCallBack? = null
    private var deadLine = 0L
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val tick = object : Runnable {
        override fun run() {
            val left = deadLine - System.currentTimeMillis()
            countdownListener?.countdown(left)
            if (left > 0) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * 倒计时回调：剩余毫秒数
     */
    interface CountdownSeenMeCallBack {
        fun countdown(time: Long)
    }

    init {
        adapter?.registerItemHolder(holderSeenMe, SeenMeCandidateHolder::class.java, SeenMeCandidateHolderEntity::class.java)
        adapter?.registerItemHolder(holderChart, ResumeChartVH::class.java, EffectResultResp::class.java)
    }

    fun buildData(resp: SeenMeResp, isRefresh: Boolean) {
        val list = resp.results ?: emptyList()
        adapter?.run {
            if (isRefresh) {
                val chart = datas.firstOrNull { it.template == holderChart }
                removeAll()
                chart?.let { addData(it) }
                if (list.isNotEmpty() && !PreferenceHolder.getBoolean("has_show_contact_tips", false)) {
                    list[0].showContactTips = true
                }
            }
            addDatas(list.map { TemplateData(holderSeenMe, it) })
            if (resp.isEnd || list.isEmpty()) loadMoreEnd() else loadMoreComplete()
            notifyDataSetChanged()
        }
    }

    /**
     * 图表行放在列表最上面；没有数据时去掉
     */
    fun buildEffect(effect: EffectResultResp?) {
        adapter?.run {
            if (datas.firstOrNull()?.template == holderChart) {
                remove(0)
            }
            if (effect != null && !effect.itemList.isNullOrEmpty()) {
                addData(0, TemplateData(holderChart, effect))
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 每秒回调一次剩余时间，到期后停止
     */
    fun startCountdown(deadLine: Long?) {
        handler.removeCallbacks(tick)
        deadLine ?: return
        this.deadLine = deadLine
        handler.postDelayed(tick, 1000)
    }

    fun stopCountdown() {
        handler.removeCallbacks(tick)
    }
}
