/*
 * Registers a popup's content view as a window view with ActivityTrackerHelper and unregisters it
 * on the first detach after this call.
 */
package com.obdatix.common.dataengine.widget

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.obdatix.common.dataengine.viewtracker.ActivityTrackerHelper

/**
 * 已显示的 PopupWindow 接入埋点：内容视图加入当前页面的窗口视图，离开窗口时移除（同 TrackerPopupWindow）
 */
object PopupWindowTracker {

    @JvmStatic
    fun setupPopupWindow(popupWindow: PopupWindow, context: Context) {
        val view = popupWindow.contentView ?: return
        ActivityTrackerHelper.instance.addWindowView(view)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Removing the listener first keeps a later show of the same view from running it
                // again.
                v.removeOnAttachStateChangeListener(this)
                ActivityTrackerHelper.instance.removeWindowView(v)
            }
        })
    }
}
