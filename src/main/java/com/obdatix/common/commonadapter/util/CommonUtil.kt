/*
 * Visibility checks for views, plus a lookup of a layout id from the PreloadLayout annotation.
 * checkViewIsVisiable picks the check: a null area falls back to the local-window test, and any
 * other area uses an intersection test in screen coordinates.
 */
package com.obdatix.common.commonadapter.util

import android.graphics.Rect
import android.view.View
import com.obdatix.common.commonadapter.annotation.PreloadLayout

object CommonUtil {

    /**
     * 判断View是否在可视范围内
     */
    fun checkViewIsAllInWindow(view: View?): Boolean {
        return if (view == null || view.height == 0) {
            false
        } else {
            val vgRect = Rect()
            view.getLocalVisibleRect(vgRect)
            // A top of 0 means the view's top edge is not clipped, so a view scrolled partly off
            // the top returns false; clipping at the bottom is not checked.
            vgRect.top == 0
        }
    }

    /**
     * 在不在指定的区域
     */
    fun checkViewIsInArea(view: View?, rect: Rect?): Boolean {
        if (view == null || rect == null) {
            return false
        }

        val vgRect = Rect()
        view.getGlobalVisibleRect(vgRect)
        // Any partial overlap with the area counts as visible.
        return vgRect.intersects(
            rect.left, rect.top, rect.right,
            rect.bottom
        )
    }

    /**
     * 先判断不在窗口的，不在的直接return false
     */
    fun checkViewIsInWindow(view: View?): Boolean {
        if (view == null) {
            return false
        }

        var isInWindow = view.getLocalVisibleRect(Rect())
        if (isInWindow) {
            return true
        }
        return false
    }

    /**
     * area为null时，只判断在不在当前窗口，不为null时，判断在不在指定的区域
     */
    fun checkViewIsVisiable(view: View?, area: Rect?): Boolean {
        return when (area) {
            null ->checkViewIsInWindow(view)
            else-> checkViewIsInArea(view,area)
        }
    }


    fun layoutId(clazz: Class<*>): Int {
        // Stays 0 when the class has no PreloadLayout annotation.
        var layout = 0
        val annotation = clazz.getAnnotation(PreloadLayout::class.java)
        if (annotation != null) {
            layout = annotation.value
        }
        return layout
    }

}
