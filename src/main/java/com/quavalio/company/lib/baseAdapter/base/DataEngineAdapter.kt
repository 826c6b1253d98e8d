/*
 * Lets visible rows react to list scrolling and to page resume. On attach to a RecyclerView with a
 * LinearLayoutManager, it keeps that manager and installs one scroll listener. The listener calls
 * onScrollEnd on visible DataEngineMuliteHolder rows when scrolling goes idle, and onScroll at
 * most every 50 ms while moving. onPageResume walks the same visible range through the inherited
 * weakRecyclerView and calls onPageResume on DataEngineHolder rows.
 */
package com.quavalio.company.lib.baseAdapter.base

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class DataEngineAdapter<T> constructor(context: Context) : BaseAdapter<T>(context) {
    /**
     * Set only when the attached list uses a LinearLayoutManager; while null, the scroll and
     * resume callbacks return at once.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Starts at 0, so the first scroll event always passes the 50 ms check.
     */
    private var lastPostTime: Long = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager is LinearLayoutManager) {
            linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Drops the listener from an earlier attach, so one list never gets two listeners that
            // each notify rows.
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (linearLayoutManager == null) {
                        return
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()
                        val lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                        // The first visible position is -1 when no row is visible, so the range
                        // loop is skipped.
                        if (firstVisibleItem < 0) return
                        for (i in firstVisibleItem..lastVisibleItem) {
                            val view = linearLayoutManager!!.findViewByPosition(i)
                                    ?: continue
                            val holder = recyclerView.getChildViewHolder(view)
                            if (holder is DataEngineMuliteHolder<*>) {
                                holder.onScrollEnd()
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (linearLayoutManager == null) {
                        return
                    }
                    // Notify visible holders at most once every 50 ms
                    val currentTime = System.currentTimeMillis()
                    // Example: after a pass at 1000 ms, an event at 1030 is dropped, and one at
                    // 1055 notifies again.
                    if (currentTime - lastPostTime < 50) return
                    val first = linearLayoutManager!!.findFirstVisibleItemPosition()
                    val last = linearLayoutManager!!.findLastVisibleItemPosition()
                    if (first < 0) return
                    for (i in first..last) {
                        val view = linearLayoutManager!!.findViewByPosition(i) ?: continue
                        val holder = recyclerView.getChildViewHolder(view)
                        if (holder is DataEngineMuliteHolder<*>) {
                            holder.onScroll()
                        }
                    }
                    // Stamped after the loop, so the 50 ms gap counts from when notifying ended.
                    lastPostTime = System.currentTimeMillis()
                }
            }.also { scrollListener = it })
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    fun onPageResume() {
        if (linearLayoutManager == null) {
            return
        }
        // The list is held weakly, so this returns if it was never set or has been collected.
        if (weakRecyclerView == null || weakRecyclerView!!.get() == null) {
            return
        }
        val first = linearLayoutManager!!.findFirstVisibleItemPosition()
        val last = linearLayoutManager!!.findLastVisibleItemPosition()
        if (first < 0) return
        for (i in first..last) {
            val view = linearLayoutManager!!.findViewByPosition(i) ?: continue
            val holder = weakRecyclerView!!.get()!!.getChildViewHolder(view)
            // Only DataEngineHolder rows are resumed here; the scroll callbacks check for
            // DataEngineMuliteHolder instead.
            if (holder is DataEngineHolder<*>) {
                holder.onPageResume()
            }
        }
    }
}
