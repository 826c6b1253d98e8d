/*
 * Reports when the soft keyboard opens or closes. On every global layout of the activity's decor
 * view, it compares the visible window height with the last height it kept. A drop of more than
 * 200 px counts as opening, and a rise of more than 200 px as closing.
 */
package com.quavalio.component.user.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells when the soft keyboard opens or closes, from the change of the window's visible height.
 */
class SoftKeyBoardListener(activity: Activity) {
    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            // The first layout only records the starting height.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
            } else if (rootViewVisibleHeight - visibleHeight > 200) {
                listener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }
        }
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        @JvmStatic
        fun setListener(activity: Activity, onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
            // Each call makes a new instance. The layout lambda refers to that instance, so it
            // lives as long as the listener stays registered.
            SoftKeyBoardListener(activity).listener = onSoftKeyBoardChangeListener
        }
    }
}
