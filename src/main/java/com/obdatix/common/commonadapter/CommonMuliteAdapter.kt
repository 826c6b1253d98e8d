/*
 * Multi-type adapter whose items are TemplateData, with each item's template used as its view
 * type. registerItemHolder maps a view type to a holder class and to the class its data must have.
 * Templates that were not registered get the UNKNOW type and an UnKnowViewHolder. For data rows,
 * the bind passes the item's data, not the TemplateData itself, to the holder.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.util.SparseArray
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.simple.TemplateData
import com.obdatix.common.commonadapter.simple.UnKnowViewHolder

/**
 * @Description:
 * 通用多类型适配器：数据为TemplateData，template即viewType；
 * 每种viewType注册holder类和数据类，holder绑定的是TemplateData.data
 */
open class CommonMuliteAdapter(context: Context) : MuliteAdapter<TemplateData>(context) {

    val holders = SparseArray<Class<out ItemViewHolder<*>>>()
    private val dataClasses = SparseArray<Class<*>>()

    fun registerItemHolder(viewType: Int, holderClass: Class<out ItemViewHolder<*>>, dataClass: Class<*>) {
        // Registering the same view type again replaces the earlier holder and data class.
        holders.put(viewType, holderClass)
        dataClasses.put(viewType, dataClass)
    }

    /**
     * 没有注册的template返回UNKNOW
     */
    override fun getItemViewTypeByData(data: TemplateData?): Int {
        // A null item, or a template with no registered holder, gets UNKNOW.
        if (data == null || holders.get(data.template) == null) return UNKNOW
        return data.template
    }

    override fun getItemViewHolderByType(viewType: Int): Class<out ItemViewHolder<*>> {
        // Types with no registered holder fall back to UnKnowViewHolder.
        return holders.get(viewType) ?: UnKnowViewHolder::class.java
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        val viewType = holder.itemViewType
        // The special rows and unknown templates are left to the parent's bind.
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOT_VIEW
            || viewType == LOAD_MORE_VIEW || viewType == UNKNOW) {
            super.onBindViewHolder(holder, position)
            return
        }
        // Only data rows reach this call, which acts when the bound row is the last one.
        autoLoadMore(position)
        val templateData = getItemByLayoutPos(position) ?: return
        val dataPos = getDataPosByLayoutPos(position)
        val data = templateData.data ?: return
        // 数据类型与注册的不一致时不绑定
        val dataClass = dataClasses.get(viewType)
        // Data whose class does not match the registered one is not bound, and the holder keeps
        // whatever it showed before.
        if (dataClass != null && !dataClass.isInstance(data)) return
        holder.onBindViewHolder(data, dataPos)
    }
}
