/*
 * Base holder used by all the adapters. It caches view lookups by id and offers chained setters
 * for text, color and visibility. Clicks on views registered through setOnClick go to onViewClick,
 * and data arrives through onBindViewHolder, both of which subclasses override.
 */
package com.obdatix.common.commonadapter.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonadapter.listener.HolderCallBack

/**
 * 所有holder的基类，缓存findViewById的结果，点击事件统一走onViewClick
 */
open class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views that have been found are cached by id; a missing id is not stored, so it is searched
     * again on each call.
     */
    private val views = SparseArray<View>()

    var holderCallback: HolderCallBack? = null
        private set

    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int)
            : this(LayoutInflater.from(context).inflate(layoutId, parent, false))

    val context: Context
        get() = itemView.context

    /**
     * Does nothing by default; CommonMuliteAdapter calls it with the item's data and its data
     * position.
     */
    open fun onBindViewHolder(data: T, postion: Int) {
    }

    fun setCallBack(callBack: HolderCallBack?) {
        this.holderCallback = callBack
    }

    fun <V : View> getView(@IdRes viewId: Int): V? {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view != null) views.put(viewId, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view as V?
    }

    fun iv(@IdRes viewId: Int): ImageView? = getView(viewId)

    fun setText(@IdRes viewId: Int, text: CharSequence?): ItemViewHolder<T> {
        getView<TextView>(viewId)?.text = text
        return this
    }

    fun setTextColor(@IdRes viewId: Int, color: Int): ItemViewHolder<T> {
        getView<TextView>(viewId)?.setTextColor(color)
        return this
    }

    fun setVisible(@IdRes viewId: Int, visible: Boolean): ItemViewHolder<T> {
        // INVISIBLE keeps the view's space, while setGone removes it from the layout.
        getView<View>(viewId)?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setGone(@IdRes viewId: Int, gone: Boolean): ItemViewHolder<T> {
        getView<View>(viewId)?.visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }

    /**
     * 注册点击的view，点击后回调onViewClick
     */
    fun setOnClick(@IdRes vararg viewIds: Int) {
        viewIds.forEach { id ->
            getView<View>(id)?.setOnClickListener { onViewClick(it.id) }
        }
    }

    open fun onViewClick(@IdRes viewId: Int) {
    }
}
