/*
 * Adapter that binds every item through one ItemViewHolder class, passing the item and its data
 * position.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 * @Description:
 * 一般列表的适配器，一种holder可以适配一种数据
 * 类实现ItemViewHolder的适配器,
 *
 */
class CommonSimpleAdapter<T>(holderClass: Class<out ItemViewHolder<*>>, context: Context) : SimpleAdapter<T>(holderClass, context) {

    override fun convert(helper: ItemViewHolder<Any>, item: T, dataPos: Int) {
        // A null item throws rather than being bound.
        helper.onBindViewHolder(item ?: throw NullPointerException(), dataPos)
    }
}
