/*
 * Binds each item by handing it and its data position straight to the holder's own
 * onBindViewHolder.
 */
package com.quavalio.company.lib.baseAdapter.base

import android.content.Context

class CommonSimpleAdapter<T>(holderClass:Class<out ItemViewHolder<*>>, context: Context) : SimpleAdapter<T>(holderClass,context){
    override fun convert(helper: ItemViewHolder<Any>, item: T?, dataPos: Int) {
        helper.onBindViewHolder(item,dataPos)
    }
}
