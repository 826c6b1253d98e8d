/*
 * Multi-type list adapter. getItemViewType first claims the header, empty, footer and load-more
 * positions, and passes every other position to the subclass's getItemViewTypeByData.
 * onCreateViewHolder wraps the reserved types in SimpleViewHolder and builds data holders by
 * reflection from getItemViewHolderByType, attaching any callback registered for that type.
 * onBindViewHolder binds data rows through the holder with their data position.
 */
package com.quavalio.company.lib.baseAdapter.base

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup

abstract class MuliteAdapter<T>(context: Context):DataEngineAdapter<T>(context){

    abstract fun getItemViewTypeByData(data: T?): Int
    abstract fun getItemViewHolderByType(viewType: Int): Class<out ItemViewHolder<*>>

    /**
     * Keyed by view type. Registering the same type again replaces the earlier callback, and a
     * callback only reaches holders created afterwards.
     */
    val callbacks : SparseArray<HolderCallBack> = SparseArray<HolderCallBack>()

    fun registerHolderCallBack(viewType: Int,callBack : HolderCallBack){
        callbacks.put(viewType,callBack)
    }

    /**
     * Position 0 is the header if one exists, otherwise the empty view when there is no data. With
     * a header, the empty view moves to position 1. Unmatched cases fall through to the footer
     * checks.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> {
                if (headerLayoutCount > 0) {
                    return HEADER_VIEW
                }else if(getDataCount() == 0 && emptyLayout != null){
                    return EMPTY_VIEW
                }
            }
            1 -> {
                if (headerLayoutCount > 0 && getDataCount() == 0 && emptyLayout != null) {
                    return EMPTY_VIEW
                }
            }
        }

        // Load more takes the last slot and pushes the footer to the second last. For example,
        // with 1 header, load more and a footer, position 0 is HEADER_VIEW, itemCount-1 is
        // LOAD_MORE_VIEW and itemCount-2 is FOOT_VIEW.
        when (position) {
            itemCount - 1 -> {
                if (isLoadMoreEnable) {
                    return LOAD_MORE_VIEW
                }

                if (footerLayoutCount > 0) {
                    return FOOT_VIEW
                }
            }
            itemCount - 2 -> {
                if (isLoadMoreEnable && footerLayoutCount > 0) {
                    return FOOT_VIEW
                }
            }
        }
        // Remaining positions are data rows, offset by the header count.
        val dataPos = position - headerLayoutCount
        return getItemViewTypeByData(getItem(dataPos))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        return when (viewType) {
            HEADER_VIEW -> SimpleViewHolder(headerLayout!!)
            EMPTY_VIEW -> SimpleViewHolder(emptyLayout!!)
            FOOT_VIEW -> SimpleViewHolder(footerLayout!!)
            LOAD_MORE_VIEW -> SimpleViewHolder( createViewByLayoutId(baseLoadMoreView!!.getLayoutId(), parent))
            UNKNOW -> UnKnowViewHolder(context, parent)
            else -> {
                val c = getItemViewHolderByType(viewType)
                // The holder class needs a (Context, ViewGroup) constructor, and any failure here
                // is rethrown as a RuntimeException.
                try {
                    val holder = (c.getConstructor(Context::class.java, ViewGroup::class.java).newInstance(context, parent)) as ItemViewHolder<Any>
                    if(callbacks.get(viewType) != null){
                        holder.setCallBack(callbacks.get(viewType))
                    }
                    return holder
                }catch (e : Exception){
                    throw RuntimeException("Check Holder Constructor!!!")
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        // Called for every bound position, reserved rows included, before binding.
        autoLoadMore(position)
        when(holder.itemViewType){
            HEADER_VIEW -> {}
            EMPTY_VIEW -> {}
            FOOT_VIEW -> {}
            LOAD_MORE_VIEW -> baseLoadMoreView!!.convert(holder)
            else -> {
                val item = getItemByLayoutPos(position)
                val dataPos = getDataPosByLayoutPos(position)
                // Data rows whose item is null or whose data position is negative stay unbound.
                if (item == null || dataPos < 0) {
                    return
                }
                holder.onBindViewHolder(item,dataPos)
            }
        }
    }
}
