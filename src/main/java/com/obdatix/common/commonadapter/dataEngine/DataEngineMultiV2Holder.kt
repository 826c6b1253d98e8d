/*
 * Tracks several views of one item by view id: each registered id keeps an event, attachWindow
 * marks every id pending and posts a scan that reports exposure for pending views on screen and
 * drops them, scrolling rescans what is still pending, detachWindow empties that set, and a click
 * on a registered id reports its event.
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
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.datautil.DataEngineHelper
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.quanovan.gartefen.entity.EventEntity

/**
 * 多个view需要埋点的holder（新埋点：pageId + pointId）
 * 在onBindViewHolder中注册view与事件，attach和滑动时检查view是否可见并上报曝光，点击时上报点击
 */
abstract class DataEngineMultiV2Holder<T> : DataEngineHolder<T> {

    /**
     * Kept across attaches, so each registered view is exposed once per attach until it is
     * removed.
     */
    private val signViewEvents = SparseArray<EventEntity>()

    private val viewIds = HashSet<Int>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int)
            : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    /**
     *注册holderView中需要上报的view以及对应的事件
     */
    fun registerPartHolderView(@IdRes viewId: Int, pageId: String?, pointId: String?, position: Int? = null, baseTrace: BaseTrace? = null) {
        signViewEvents.put(viewId, EventEntityCompat.buildEvent(pageId, pointId, position, baseTrace))
        viewIds.add(viewId)
    }

    fun removePartHolderView(@IdRes viewId: Int) {
        signViewEvents.remove(viewId)
        viewIds.remove(viewId)
    }

    private fun checkViewAndReport() {
        // The scan runs in a later main-thread message; a scan still queued when detachWindow
        // clears the set reports nothing.
        handler.post {
            // An explicit iterator lets reported ids be removed mid-loop without a
            // ConcurrentModificationException.
            val iterator = viewIds.iterator()
            while (iterator.hasNext()) {
                val viewId = iterator.next()
                // A view or event not found, or a view off screen, leaves the id pending for the
                // next scroll scan.
                val view = getView<View>(viewId) ?: continue
                val event = signViewEvents.get(viewId) ?: continue
                if (DataEngineHelper.checkViewIsInWindow(view)) {
                    // 每次attach每个view只曝光一次
                    iterator.remove()
                    TrackerCompact.trackerExposureEvent(event)
                }
            }
        }
    }

    override fun attachWindow() {
        super.attachWindow()
        // So after a re-attach, ids exposed in the previous attach are pending and can be exposed
        // again.
        onPrepareData()
        checkViewAndReport()
    }

    override fun detachWindow() {
        super.detachWindow()
        viewIds.clear()
    }

    override fun onPrepareData() {
        super.onPrepareData()
        viewIds.clear()
        for (index in 0 until signViewEvents.size()) {
            viewIds.add(signViewEvents.keyAt(index))
        }
    }

    override fun onScrollConsume() {
        super.onScrollConsume()
        checkViewAndReport()
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        val event = signViewEvents.get(viewId) ?: return
        TrackerCompact.trackerClickEvent(event)
    }
}
