/*
 * Adapter for a single layout, used in one of two ways. Given a layout id, it inflates plain
 * SimpleViewHolders and the subclass fills them in convert. Given a holder class, it builds each
 * holder by reflection through a public (Context, ViewGroup) constructor and passes on the
 * callback from registerHolderCallBack. getItemViewType maps positions onto BaseAdapter's row
 * order, and the bind sends each row type to its own handling.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataEngineAdapter
import com.obdatix.common.commonadapter.dataEngine.DataHeadFootViewHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.commonadapter.simple.SimpleViewHolder
import com.obdatix.common.commonadapter.simple.UnKnowViewHolder

/**
 * @Description:
 * 一种数据一种布局的适配器：传布局id时由子类在convert中绑定，
 * 传holder类时由holder自己绑定（需要public (Context, ViewGroup) 构造）
 */
abstract class SimpleAdapter<T> : DataEngineAdapter<T> {

    interface OnItemClickListener {
        fun onItemClick(dataPosition: Int, holderPosition: Int)
    }

    private var layoutId: Int = 0
    private var holderClass: Class<out ItemViewHolder<*>>? = null
    private var holderCallBack: HolderCallBack? = null

    constructor(@LayoutRes layoutId: Int, context: Context) : super(context) {
        this.layoutId = layoutId
    }

    constructor(holderClass: Class<out ItemViewHolder<*>>, context: Context) : super(context) {
        this.holderClass = holderClass
    }

    abstract fun convert(helper: ItemViewHolder<Any>, item: T, dataPos: Int)

    fun registerHolderCallBack(callBack: HolderCallBack?) {
        this.holderCallBack = callBack
    }

    override fun getItemViewType(position: Int): Int {
        // Checked in row order. With one header, three items, a footer and load more on, there are
        // six rows: 0 is the header, 1 to 3 are items, 4 is the footer and 5 is load more; row 4
        // gives data position -1, so it becomes the footer.
        if (position < headerLayoutCount) return HEADER_VIEW
        if (emptyLayout != null && dataCount == 0 && position == headerLayoutCount) return EMPTY_VIEW
        if (isLoadMoreEnable() && position == itemCount - 1) return LOAD_MORE_VIEW
        if (getDataPosByLayoutPos(position) < 0) return FOOT_VIEW
        return ITEM_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        return when (viewType) {
            // Each special row wraps the adapter's own container or view, so every header or
            // footer view appears inside this one holder.
            HEADER_VIEW -> DataHeadFootViewHolder(headerLayout ?: throw NullPointerException())
            FOOT_VIEW -> DataHeadFootViewHolder(footerLayout ?: throw NullPointerException())
            EMPTY_VIEW -> SimpleViewHolder(emptyLayout ?: throw NullPointerException())
            // The load-more row is inflated from the load-more view's layout id each time a holder
            // is created.
            LOAD_MORE_VIEW -> SimpleViewHolder(createViewByLayoutId((baseLoadMoreView ?: throw NullPointerException()).layoutId, parent))
            else -> {
                val clz = holderClass
                if (clz == null) {
                    SimpleViewHolder(createViewByLayoutId(layoutId, parent))
                } else {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val holder = clz.getConstructor(Context::class.java, ViewGroup::class.java)
                            .newInstance(context, parent) as ItemViewHolder<Any>
                        // The callback is set when the holder is created, so a callback registered
                        // later reaches only holders created after it.
                        holder.setCallBack(holderCallBack)
                        holder
                    } catch (e: Exception) {
                        Log.e("SimpleAdapter", "Cannot create holder " + clz.name, e)
                        UnKnowViewHolder(context, parent)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        // Called for every row; it acts only when the last row is bound.
        autoLoadMore(position)
        when (holder.itemViewType) {
            HEADER_VIEW, FOOT_VIEW, EMPTY_VIEW -> return
            // Shows the loading or end view according to the current load-more status.
            LOAD_MORE_VIEW -> baseLoadMoreView?.convert(holder)
            else -> {
                val dataPos = getDataPosByLayoutPos(position)
                if (dataPos < 0) return
                convert(holder, datas[dataPos], dataPos)
            }
        }
    }

    companion object {
        const val ITEM_VIEW = 0
    }
}
