/*
 * Lays out one bar view per adapter item side by side, and gives each an equal share of the width.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quavalio.company.resume.adapter.ChartAdapter

/**
 * 柱状图：按 ChartAdapter 的数据横向排开柱子
 */
class ChartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var adapter: ChartAdapter? = null

    init {
        orientation = HORIZONTAL
    }

    /** 设置数据后重新排列柱子（adapter 的数据改了也要再调一次） */
    fun setAdapter(adapter: ChartAdapter) {
        this.adapter = adapter
        // The rebuild is posted, so it runs later from the view's message queue, not right away.
        post { refresh() }
    }

    fun refresh() {
        removeAllViews()
        // With no adapter set, the layout is only emptied.
        val chart = adapter ?: return
        for (i in 0 until chart.itemCount) {
            // Width 0 with weight 1 splits the width evenly, so four items each get a quarter.
            addView(chart.createView(this, i), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
