/*
 * Manages one empty view laid over a container: setPageState records the state, fills the view's
 * texts, appends the view when it has no parent and removes it on the normal state.
 */
package com.obdatix.common.commonpage.control

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obdatix.common.QComponentManager
import com.obdatix.common.commonwidget.QEmptyView
import com.obdatix.common.commonwidget.entity.QEmptyEntity

/**
 * 页面缺省状态：0 正常，1 无网络，2 服务异常，3 无数据。非正常状态时在容器上盖一层缺省页。
 */
class PageStateControl(private val container: ViewGroup, context: Context) {

    var pageStates: Int = STATE_NORMAL
        private set

    val emptyView = QEmptyView(context)

    fun setPageState(state: Int) {
        pageStates = state
        // The manager's shared entity when it supplies one, else a default.
        val entity = QComponentManager.getEmptyEntity() ?: QEmptyEntity()
        when (state) {
            STATE_NO_NET -> emptyView.showNoNetState(entity, "网络不给力", "请检查网络后重试")
            STATE_SERVER_ERROR -> emptyView.showServerBadState(entity, "服务器开小差了")
            STATE_NO_DATA -> emptyView.showNoDataState(entity, "暂无数据")
        }
        if (state == STATE_NORMAL) {
            container.removeView(emptyView)
        } else if (emptyView.parent == null) {
            container.addView(emptyView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        emptyView.visibility = if (state == STATE_NORMAL) View.GONE else View.VISIBLE
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_NO_NET = 1
        const val STATE_SERVER_ERROR = 2
        const val STATE_NO_DATA = 3
    }
}
