/*
 * Tracks several child views of one list item for exposure and click reporting.
 * registerPartHolderView binds a view id to a TraceData or an EventEntity. onPrepareData and
 * registerForReport fill the pending id set, and attachWindow and onScrollConsume post a check
 * that reports each pending view once it is in the window. detachWindow clears the pending ids, so
 * exposure can report again after the next attach.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.DataEngineHelper
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.quanovan.gartefen.entity.EventEntity

abstract class DataEngineMuliteHolder<T> : DataEngineHolder<T> {
    /**
     *Holder中的布局存在多个需要埋点的View，需要先设置好viewId和traceData的绑定关系
     */
    private val signViewDatas = SparseArray<TraceData>()

    /**
     * Ids still waiting for exposure. An id leaves the set when it is reported, so each view
     * reports at most once per attach.
     */
    private var viewIds = HashSet<Int>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int)
            : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    private fun checkViewAndReport() {
        // The check runs later as a message on the main thread, not inside the current call.
        handler.post {
            try {
                if (viewIds.isEmpty()) return@post
                val iterator = viewIds.iterator()
                while (iterator.hasNext()) {
                    val viewId = iterator.next()
                    // 找不到对应的view时停止本轮检查
                    val view = getView(viewId) ?: return@post
                    if (DataEngineHelper.checkViewIsInWindow(view)) {
                        // Removal goes through the iterator, because removing from the set
                        // directly while iterating would throw.
                        iterator.remove()
                        val signView = signViewDatas.get(viewId)
                        // TraceData with positionFir above zero is reported here. With positionFir
                        // of 0, or with no TraceData for the id, the subclass gets
                        // callbackExposure instead.
                        if (signView != null && signView.positionFir > 0) {
                            TraceDataUtil.traceExposureEvent(signView)
                        } else {
                            callbackExposure(viewId)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        // Ids cleared at detach are collected again before the check runs.
        onPrepareData()
        checkViewAndReport()
    }

    override fun detachWindow() {
        super.detachWindow()
        viewIds.clear()
    }

    override fun onPrepareData() {
        super.onPrepareData()
        //根据已绑定的traceData重新收集需要上报的view的id
        try {
            // An empty map leaves viewIds unchanged rather than clearing it.
            if (signViewDatas.size() == 0) return
            viewIds.clear()
            for (index in 0 until signViewDatas.size()) {
                viewIds.add(signViewDatas.keyAt(index))
            }
        } catch (e: Exception) {
        }
    }

    override fun onScrollConsume() {
        super.onScrollConsume()
        checkViewAndReport()
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)

        // Event clicks are reported apart from TraceData clicks, so a view registered in both maps
        // reports twice.
        signViewEvents.get(viewId)?.let { TraceDataUtil.traceClickEvent(it) }
        if (signViewDatas.size() == 0) return
        val traceData = signViewDatas.get(viewId)
        if (traceData != null && traceData.positionFir != 0L) {
            TraceDataUtil.traceClickEvent(traceData)
        }
    }

    /**
     *注册需要上报曝光事件的view
     */
    fun registerForReport(@IdRes vararg viewsId: Int) {
        viewsId.forEach {
            // Ids of 0, or ids with no bound TraceData, are ignored.
            if (it != 0 && signViewDatas.get(it) != null) viewIds.add(it)
        }

        checkViewAndReport()
    }

    /**
     * Does nothing by default; subclasses override it to report views without a positive
     * positionFir.
     */
    open fun callbackExposure(viewId: Int) {
    }

    /**
     *注册holderView中需要监听的itemView以及对应的traceData
     */
    fun registerPartHolderView(@IdRes viewId: Int, traceData: TraceData) {
        signViewDatas.put(viewId, traceData)
    }

    fun removePartHolderView(@IdRes viewId: Int) {
        // A pending id in viewIds stays there, so it later reaches callbackExposure.
        signViewDatas.remove(viewId)
        signViewEvents.remove(viewId)
    }

    /**
     * 同上，并记下该view在列表中的位置
     */
    fun registerPartHolderView(@IdRes viewId: Int, traceData: TraceData, position: Int) {
        // Writes positionThi onto the caller's TraceData object itself.
        traceData.positionThi = position.toLong()
        registerPartHolderView(viewId, traceData)
    }

    /**
     * 以事件（pageId + pointId）埋点的view：点击时上报点击事件
     */
    private val signViewEvents = SparseArray<EventEntity>()

    fun registerPartHolderView(@IdRes viewId: Int, event: EventEntity) {
        signViewEvents.put(viewId, event)
    }
}
