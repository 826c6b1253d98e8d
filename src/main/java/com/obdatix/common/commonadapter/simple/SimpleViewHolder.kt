package com.obdatix.common.commonadapter.simple

import android.view.View
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 * 头部、空布局、加载更多等不需要绑定数据的holder
 */
class SimpleViewHolder(itemView: View) : ItemViewHolder<Any>(itemView)
