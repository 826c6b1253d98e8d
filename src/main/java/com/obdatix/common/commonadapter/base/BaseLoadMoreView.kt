/*
 * Load-more footer described by its subclass: a layout plus the ids of its loading and end views.
 * BaseAdapter changes loadMoreStatus, and convert shows or hides the two views to match it.
 */
package com.obdatix.common.commonadapter.base

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * 加载更多的view，子类给出布局以及加载中、加载完成的view id
 */
abstract class BaseLoadMoreView {

    var loadMoreStatus = STATUS_DEFAULT

    fun convert(holder: ItemViewHolder<Any>) {
        // The loading view shows both before and during a load, and the end view shows only after
        // loadMoreEnd; a missing id is skipped.
        holder.getView<View>(loadingViewId)?.visibility =
            if (loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT) View.VISIBLE else View.GONE
        holder.getView<View>(loadEndViewId)?.visibility =
            if (loadMoreStatus == STATUS_END) View.VISIBLE else View.GONE
    }

    @get:LayoutRes
    abstract val layoutId: Int

    @get:IdRes
    abstract val loadingViewId: Int

    @get:IdRes
    abstract val loadEndViewId: Int

    companion object {
        const val STATUS_DEFAULT = 1
        const val STATUS_LOADING = 2
        const val STATUS_END = 3
    }
}
