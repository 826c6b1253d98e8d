/*
 * Holder whose item view is an AsyncFrameLayout that inflates the layout asynchronously. A bind
 * that arrives before inflation finishes is stored and replayed through onAsynBindViewHolder by
 * the inflation callback, while later binds call it directly.
 */
package com.obdatix.common.commonadapter.async

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.commonadapter.base.ItemViewHolder

abstract class AsyncItemViewHolder<T : Any>(context: Context, group: ViewGroup?, @LayoutRes layoutId: Int) :
    ItemViewHolder<T>(AsyncFrameLayout(context)) {
    var data: T? = null
    var postion: Int = 0
    init {
        (itemView as? AsyncFrameLayout)?.let {
            it.inflateAsync(layoutId)
            // Bind pending data once the layout has been inflated
            it.invokeWhenInflated {
                data?.let { onAsynBindViewHolder(it, postion) }
            }
        }
    }

    override fun onBindViewHolder(data: T, postion: Int) {
        if ((itemView as? AsyncFrameLayout)?.isInflated == true) {
            onAsynBindViewHolder(data, postion)
        } else {
            // Only the latest pending bind is kept, because each early call overwrites data and
            // postion.
            this.data = data
            this.postion = postion
        }
    }

    abstract fun onAsynBindViewHolder(data: T, postion: Int)

}
