package com.obdatix.common.dataengine.datautil

import android.graphics.Rect
import android.view.View

/**
 * 曝光判断：视图是否可见、是否在窗口内
 */
object DataEngineHelper {

    /**
     * Shown, attached and with some part on screen; rect, when given, receives that visible part.
     */
    @JvmStatic
    fun checkViewIsVisiable(view: View?, rect: Rect?): Boolean {
        if (view == null || view.visibility != View.VISIBLE || !view.isAttachedToWindow) {
            return false
        }
        return view.getLocalVisibleRect(rect ?: Rect())
    }

    @JvmStatic
    fun checkViewIsInWindow(view: View?): Boolean {
        return checkViewIsVisiable(view, Rect())
    }

    /**
     * Whole view on screen, not cut by a parent or the screen edge.
     */
    @JvmStatic
    fun checkViewIsAllInWindow(view: View?): Boolean {
        val rect = Rect()
        if (view == null || !checkViewIsVisiable(view, rect)) {
            return false
        }
        return rect.width() >= view.width && rect.height() >= view.height
    }
}
