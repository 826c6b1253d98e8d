package com.obdatix.common.commonadapter.simple

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 * 找不到对应holder时使用的空holder
 */
class UnKnowViewHolder(context: Context, parent: ViewGroup?) : ItemViewHolder<Any>(View(context))
