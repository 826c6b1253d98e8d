/*
 * Shows a non-focusable popup whose single text view displays the given count followed by a fixed
 * suffix. Callers can read the popup's measured width and height before showing it, for example to
 * position it.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow
import com.quavalio.company.resume.R

class CountPop(pContext: Context, val count: Int) : BasePopupWindow(pContext) {
    override fun getRootView(): View = LayoutInflater.from(mContext).inflate(R.layout.resume_count_pop, null, false)

    init {
        isFocusable = false
        mContentView.findViewById<TextView>(R.id.count_tv).text = "${count}人"
    }

    override fun initView() {}

    fun getPopHeight(): Int {
        // measure(0, 0) passes UNSPECIFIED specs, so this returns the content's natural size; each
        // getter measures again on its own.
        mContentView.measure(0, 0)
        return mContentView.measuredHeight
    }

    fun getPopWidth(): Int {
        mContentView.measure(0, 0)
        return mContentView.measuredWidth
    }

}
