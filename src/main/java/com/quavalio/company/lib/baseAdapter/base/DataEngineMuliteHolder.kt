/*
 * Reports exposure and click events for several child views of one list item, each keyed by view
 * id to a DataEngineBean. A click on a registered view reports once through the action-C call, and
 * exposure uses the action-P call. If the whole item is in the window on attach, every registered
 * view reports at once. Otherwise the ids wait in viewIds and are rechecked on scroll, each
 * leaving the set once its view has been reported; detach clears the set.
 */
package com.quavalio.company.lib.baseAdapter.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.TrackerUtils

/**
 * 多个view 要上报可以使用此holder
 */
abstract class DataEngineMuliteHolder<T> : DataEngineHolder<T>{

    constructor(itemView: View) : super(itemView) {}
    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int) : super(
        LayoutInflater.from(context).inflate(layoutId, parent, false)
    ) {}
    //存放要数据工程的view数据
    private val signViewDatas =  SparseArray<DataEngineBean>()
    /**
     * Ids still waiting for an exposure report; an id leaves the set when its view is reported or
     * when the item detaches.
     */
    var viewIds = hashSetOf<Int>()
    /**
     * Registering the same id again replaces its earlier DataEngineBean.
     */
    fun registerPartHolderView(@IdRes viewId: Int, data: DataEngineBean) {
        signViewDatas.put(viewId,data )
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (signViewDatas.size() == 0)
            return
        // Clicks on ids with no registered data report nothing.
        val data = signViewDatas[viewId]?:return
        TrackerUtils.statisticNewEventActionC(
            TrackPositionIdEntity(data.positionFir, data.positionSec),
            data.positionThi,
                data.jumpBean
        )
    }

    override fun attachWindow() {
        super.attachWindow()
        checkForView()
    }

    override fun checkForView() {
        super.checkForView()
        if (signViewDatas.size() == 0) {
            return
        }
        viewIds.clear()
        // When the whole item is visible, every registered view is reported without per-view
        // checks and nothing stays pending.
        if (DataEngineHelper.checkViewIsAllInWindow(itemView)) {
            for (i in 0 until signViewDatas.size()) {
                val key = signViewDatas.keyAt(i)
                val data = signViewDatas[key]
                TrackerUtils.statisticNewEventActionP(
                    TrackPositionIdEntity(data.positionFir, data.positionSec),
                    data.positionThi,
                        data.jumpBean
                )
            }
        } else {
            // Otherwise all registered ids become pending and views already in the window report
            // now; the rest wait for the scroll callbacks.
            for (i in 0 until signViewDatas.size()) {
                viewIds.add(signViewDatas.keyAt(i))
            }
            checkViewAndReport()
        }
    }

    override fun detachWindow() {
        super.detachWindow()
        // Clearing pending ids stops later scroll callbacks from reporting for a detached item.
        viewIds.clear()
    }

    /**
     * Both scroll callbacks recheck the pending views, so a view reports on the first pass where
     * it is in the window.
     */
    internal fun onScroll() {
        checkViewAndReport()
    }

    internal fun onScrollEnd() {
        checkViewAndReport()
    }

    /**
     * check有注册的view并且上报
     */
    private fun checkViewAndReport() {
        if (viewIds.isEmpty()) {
            return
        }
        val iterator = viewIds.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val view = getView(next)
            val data = signViewDatas[next]
            if (view == null || data == null) {
                return
            }
            val viewIsInWindow = DataEngineHelper.checkViewIsInWindow(view)
            if (viewIsInWindow) {
                // Removing through the iterator avoids a ConcurrentModificationException and stops
                // this pending id from reporting again on later scrolls.
                iterator.remove()
                TrackerUtils.statisticNewEventActionP(
                    TrackPositionIdEntity(data.positionFir, data.positionSec),
                    data.positionThi,
                        data.jumpBean
                )
            }
        }
    }

    /**
     * 注册数据工程上报,检查这些view是否显示在屏幕上,显示就上报
     * 判断viewId的有效性(有没有注册)，view是否显示在屏幕上。
     * 如果是adpater调用此方法注册需要在holder的bindData注册
     */
    fun registerForReport(@IdRes vararg viewsId: Int) {
        for (i in viewsId) {
            // Id 0 and ids without registered data are skipped, so only views set up through
            // registerPartHolderView can become pending.
            if (i != 0 && signViewDatas[i] != null) {
                viewIds.add(i)
            }
        }
        checkViewAndReport()
    }

}
