package com.obdatix.common.commonadapter.async

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

/**
 * An item's frame whose layout is inflated off the main thread and added when ready; work waiting
 * for the layout runs then (at once when it is already in).
 */
class AsyncFrameLayout(context: Context) : android.widget.FrameLayout(context) {

    var isInflated = false
        private set

    private val pending = ArrayList<() -> Unit>()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun inflateAsync(@LayoutRes layoutId: Int) {
        AsyncLayoutInflater(context).inflate(layoutId, this) { view: View, _: Int, _: ViewGroup? ->
            addView(view)
            isInflated = true
            pending.forEach { it() }
            pending.clear()
        }
    }

    fun invokeWhenInflated(action: () -> Unit) {
        if (isInflated) action() else pending.add(action)
    }
}
