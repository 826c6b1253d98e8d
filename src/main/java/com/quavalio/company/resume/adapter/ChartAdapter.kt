/*
 * Keeps a copy of the chart items and builds one bar view per day. Two layout weights split each
 * bar's column: the bar gets the day's count and the empty part gets the gap to the largest count.
 * Bars scale against the busiest day. The bar color depends on the day's type.
 */
package com.quavalio.company.resume.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.EffectResultResp

/**
 * 柱状图的数据：每天一根柱子，高度按当天人数占最大值的比例
 */
class ChartAdapter {
    private val items = ArrayList<EffectResultResp.ChartItem>()

    fun setupDataSet(list: List<EffectResultResp.ChartItem>?) {
        // The list is copied, so later changes to the caller's list do not reach the chart; null
        // clears it.
        items.clear()
        list?.let { items.addAll(it) }
    }

    /** 有加速中的日子时显示"高速招聘"图例 */
    fun isShowDot(): Boolean = items.any { it.type == 2 }

    val itemCount: Int get() = items.size

    fun createView(parent: ViewGroup, position: Int): View {
        val item = items[position]
        // The maximum is recomputed on every call and is at least 1, so days that are all zero
        // give a flat bar instead of zero total weight.
        val max = items.maxOf { it.count }.coerceAtLeast(1)
        // For example, with a maximum of 10 and a count of 4, the empty part gets weight 6 and the
        // bar weight 4, filling 40% of the column.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.resume_chart_bar_item, parent, false)
        (view.findViewById<View>(R.id.chart_item_empty).layoutParams as LinearLayout.LayoutParams).weight = (max - item.count).toFloat()
        val bar = view.findViewById<View>(R.id.chart_item_bar)
        (bar.layoutParams as LinearLayout.LayoutParams).weight = item.count.toFloat()
        // Only type 2 gets the second color; every other type uses the default bar color.
        bar.setBackgroundColor(if (item.type == 2) 0xFFFA8C16.toInt() else 0xFF1ECDB9.toInt())
        view.findViewById<TextView>(R.id.tv_chart_date).text = item.dateStr
        view.findViewById<TextView>(R.id.tv_chart_count).text = item.count.toString()
        return view
    }
}
