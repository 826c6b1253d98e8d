/*
 * Passes list events on to holders that are DataEngineHolder instances. Window attach and detach
 * are forwarded per holder, and every scroll event is forwarded to each child on screen.
 * onPageResume, which the page calls itself, is forwarded to the holders at the visible positions.
 * Other holders are left alone.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonadapter.BaseAdapter
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 * 把attach/detach、滑动、页面恢复通知给DataEngineHolder
 */
abstract class DataEngineAdapter<T>(context: Context) : BaseAdapter<T>(context) {

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Runs for every scroll step, over the children currently laid out.
            for (i in 0 until recyclerView.childCount) {
                val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                if (holder is DataEngineHolder<*>) {
                    holder.onScrollConsume()
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Removed first so that attaching the adapter again does not register the listener twice.
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder<Any>) {
        super.onViewAttachedToWindow(holder)
        if (holder is DataEngineHolder<*>) {
            holder.attachWindow()
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<Any>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is DataEngineHolder<*>) {
            holder.detachWindow()
        }
    }

    fun onPageResume() {
        val recyclerView = weakRecyclerView?.get() ?: return
        // Only works with LinearLayoutManager and its subclasses; with any other layout manager
        // nothing is resumed.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // The first position is -1 when no row is visible, so there is nothing to resume.
        if (first < 0) return
        for (i in first..last) {
            // Positions that are not laid out give no view and are skipped.
            val view = layoutManager.findViewByPosition(i) ?: continue
            val holder = recyclerView.getChildViewHolder(view)
            if (holder is DataEngineHolder<*>) {
                holder.onPageResume()
            }
        }
    }
}
