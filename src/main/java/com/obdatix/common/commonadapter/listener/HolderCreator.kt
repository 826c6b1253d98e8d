/*
 * Lets callers build the holder for a viewType themselves, given the context and the parent to
 * inflate into.
 */
package com.obdatix.common.commonadapter.listener

import android.content.Context
import android.view.ViewGroup
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 *  Description: 外部创建holder，返回null时由adapter反射创建
 */
interface HolderCreator {
    fun getHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder<Any>?
}
