/*
 * Multi-type list adapter on top of DataEngineAdapter. getItemViewType maps each layout position
 * to a header, empty, footer or load-more slot, and otherwise to a type the subclass derives from
 * the data item. onCreateViewHolder builds holders for those slots, reusing one header holder and
 * one footer holder. For data types it asks holderCreator first, then falls back to reflection on
 * the class from getItemViewHolderByType. Callbacks registered per view type are attached only
 * when a holder is created, so registering afterwards does not reach holders that already exist.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.util.Log
import android.util.SparseArray
import android.view.ViewGroup
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.DataHeadFootViewHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.commonadapter.listener.HolderCreator
import com.obdatix.common.commonadapter.simple.SimpleViewHolder
import com.obdatix.common.commonadapter.simple.UnKnowViewHolder

/**
 * @Description:
 * 外部实现ViewHolder
 * 除了加载更多adapter也可以另开方法设置加载更多adapter和加载更多的点击事件
 */
abstract class MuliteAdapter<T> : DataEngineAdapter<T> {

    constructor(context: Context) : super(context)

    constructor(context: Context, holderCreator: HolderCreator) : this(context) {
        this.holderCreator = holderCreator
    }

    override fun getItemViewType(position: Int): Int {
        // The header takes position 0. With no data, the empty view sits at 0 without a header or
        // at 1 with one, and only if emptyLayout is set.
        if (position == 0) {
            if (headerLayoutCount > 0) {
                return HEADER_VIEW
            } else if (dataCount == 0){
                if (emptyLayout != null) return EMPTY_VIEW
            }
        }else if (position==1){
            if (headerLayoutCount >0 && dataCount == 0){
                if (emptyLayout != null) return EMPTY_VIEW
            }
        }
        // With load-more enabled, the last position is load-more and the one before it is the
        // footer, if any; otherwise the last position is the footer. For example, with 6
        // positions, load-more and a footer, 5 is load-more and 4 is the footer.
        if (position == getItemCount() - 1) {
            if (isLoadMoreEnable()) {
                return LOAD_MORE_VIEW
            } else if (footerLayoutCount > 0) {
                return FOOT_VIEW
            }
        }else if (position == getItemCount() -2 && isLoadMoreEnable()){
            if (footerLayoutCount > 0) {
                return FOOT_VIEW
            }
        }

        // Any remaining position is a data item whose index is the position minus the header
        // count, so with one header, position 1 reads item 0.
        val imTypeTemp = getItem(position - headerLayoutCount)
        return getItemViewTypeByData(imTypeTemp)
    }

    abstract fun getItemViewTypeByData(data: T?): Int
    abstract fun getItemViewHolderByType(viewType: Int): Class<out ItemViewHolder<*>>

    /**
     * When set, it is tried first for data-type holders, and a null result falls back to
     * reflection.
     */
    var holderCreator: HolderCreator? = null

    /**
     * 外面获取holder后都会有点击事件要给，所以这里设置事件处理类
     * 每个viewType都应该对应一个类
     */
    val callbacks = SparseArray<HolderCallBack>()

    /**
     * Registering again for the same viewType replaces the earlier callback.
     */
    fun registerHolderCallBack(viewType: Int, callBack: HolderCallBack){
        callbacks.put(viewType, callBack)
    }

    /**
     * 这个应该是不会有返回空holder的情况，基类中不做非空判断
     */
    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        // autoLoadMore runs for every bound position, including header and footer slots, before
        // the type switch.
        this.autoLoadMore(position)
        when (holder.itemViewType) {
            // Header, empty and footer holders wrap fixed layouts and get no per-position binding.
            HEADER_VIEW -> return
            EMPTY_VIEW -> return
            FOOT_VIEW -> return
            LOAD_MORE_VIEW -> {
                // Load-more binding requires baseLoadMoreView and throws without it.
                val baseLoadMoreView = this.baseLoadMoreView ?: throw NullPointerException()
                baseLoadMoreView.convert(holder)
                return
            }
            else -> {
                val data = getItemByLayoutPos(position)
                val posTrue = getDataPosByLayoutPos(position)
                // Binding is skipped when the item is null or the position maps to a negative data
                // index.
                if (data != null && posTrue >= 0) {
                    holder.onBindViewHolder(data, posTrue)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        when (viewType) {
            HEADER_VIEW -> {
                // The header holder is created lazily once and then returned for every header
                // request, so all of them share one view.
                if (headHolder == null) {
                    val headerLayout = headerLayout ?: throw NullPointerException()
                    headHolder = DataHeadFootViewHolder(headerLayout)
                }
                return headHolder ?: throw NullPointerException()
            }
            FOOT_VIEW -> {
                if (footHolder == null) {
                    val footerLayout = this.footerLayout ?: throw NullPointerException()
                    footHolder = DataHeadFootViewHolder(footerLayout)
                }
                return (footHolder ?: throw NullPointerException())!!
            }
            EMPTY_VIEW -> {
                // Each empty-view request builds a new holder around emptyLayout and throws if it
                // is unset.
                val emptyLayout = this.emptyLayout ?: throw NullPointerException()
                return SimpleViewHolder(emptyLayout!!)
            }
            LOAD_MORE_VIEW -> {
                val baseLoadMoreView = this.baseLoadMoreView ?: throw NullPointerException()
                // The load-more view is built from baseLoadMoreView.layoutId on each request.
                val view = createViewByLayoutId(baseLoadMoreView.layoutId, parent)
                return SimpleViewHolder(view)
            }
            UNKNOW -> return UnKnowViewHolder(context, parent)
            else -> {

                if(holderCreator!=null){
                    val holder:ItemViewHolder<Any>? = holderCreator?.getHolder(context,parent,viewType)
                    if (holder!=null){
                        // A callback is attached only if one was registered for this viewType.
                        if (callbacks.get(viewType) != null){
                            holder?.setCallBack(callbacks.get(viewType))
                        }
                        return holder

                    }
                }

                /**
                 * 外面实现的类创建holder
                 */
                val holderClz = getItemViewHolderByType(viewType)
                try {
                    // Reflection needs a public (Context, ViewGroup) constructor. Any exception,
                    // such as a missing constructor, is logged and yields an UnKnowViewHolder
                    // instead of crashing.
                    val holderCons = holderClz.getConstructor(Context::class.java, ViewGroup::class.java)
                    val holder = holderCons.newInstance(context, parent) as ItemViewHolder<Any>
                    if (callbacks.get(viewType) != null){
                        holder?.setCallBack(callbacks.get(viewType))
                    }
                    return holder

                } catch (e: Exception) {
                    Log.e("MuliteAdapter", "Cannot create holder " + holderClz.name, e)
                    return UnKnowViewHolder(context, parent)
                }
            }
        }
    }


}
