/*
 * Supplies RecyclerView with item views that were inflated off the main thread before they are
 * needed. On construction it walks the adapter's registered holder types, gets each holder class's
 * layout from CommonUtil and queues an async inflation whose callback stores the view under its
 * view type. getViewForPositionAndType hands out a cached view and drops it from the cache, or
 * returns null so the recycler builds the view its usual way.
 */
package com.obdatix.common.commonadapter.async

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.util.keyIterator
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.util.CommonUtil

class AsyncCacheExtension(val cmAdapter: CommonMuliteAdapter) :
    RecyclerView.ViewCacheExtension() {
    val viewCacheArray = SparseArray<View>()

    val asyncInflate by lazy {
        AsyncLayoutInflater(cmAdapter.context)
    }

    init {
        // Pre-inflate the layout of every registered holder and cache it by view type
        cmAdapter.holders.keyIterator().forEach { type ->
            val clazz = cmAdapter.holders.get(type) as Class<out AsyncItemViewHolder<*>>
            val layoutId = CommonUtil.layoutId(clazz)
            // Types whose layout id is zero or negative get no pre-inflated view.
            if (layoutId > 0) {
                asyncInflate.inflate(layoutId, null) { view: View, _: Int, _: ViewGroup? ->
                    viewCacheArray.put(type, view)
                }
            }
        }
    }


    override fun getViewForPositionAndType(
        recycler: RecyclerView.Recycler,
        position: Int,
        type: Int
    ): View? {
        return if (viewCacheArray.indexOfKey(type) >= 0) {
            val view = viewCacheArray.get(type)
            // Removing the entry means each pre-inflated view is handed out only once, so later
            // requests for this type return null until another inflation refills it.
            viewCacheArray.remove(type)
            view
        } else {
            null
        }
    }


    /**
     * Adds or replaces the cached view for a type; the view is only available after the async
     * callback runs.
     */
    fun registerLayout(viewType: Int, @LayoutRes layoutId: Int) {
        asyncInflate.inflate(layoutId, null) { view: View, _: Int, _: ViewGroup? ->
            viewCacheArray.put(viewType, view)
        }
    }
}
