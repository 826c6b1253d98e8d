package com.obdatix.common.commonadapter.dataEngine

import android.view.View

/**
 * 头部、尾部的holder，不绑定数据
 */
class DataHeadFootViewHolder(itemView: View) : DataEngineHolder<Any>(itemView)
