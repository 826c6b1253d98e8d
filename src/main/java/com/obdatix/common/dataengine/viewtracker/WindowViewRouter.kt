package com.obdatix.common.dataengine.viewtracker

import android.view.View

/**
 * 调试时记录页面之上的窗口（弹窗等），遍历时先给出最上层的窗口
 */
class WindowViewRouter {
    private val windowViews = mutableListOf<View>()

    fun addWindowView(rootView: View) {
        windowViews.remove(rootView)
        windowViews.add(rootView)
    }

    fun removeWindowView(rootView: View) {
        windowViews.remove(rootView)
    }

    /**
     * Offers the windows from the top down until callback accepts one.
     *
     * @return whether a window was accepted
     */
    fun traversalRootView(callback: (View?) -> Boolean): Boolean {
        for (view in windowViews.reversed()) {
            if (callback.invoke(view)) {
                return true
            }
        }
        return false
    }
}
