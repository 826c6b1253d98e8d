/*
 * Hooks for tracking holders, all empty here except onPageResume, which reruns attachWindow so a
 * subclass reports a visible holder again when its page resumes.
 */
package com.obdatix.common.commonadapter.dataEngine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.obdatix.common.commonadapter.base.ItemViewHolder

/**
 * 数据工程holder基类：adapter在attach/detach、滑动、页面恢复时通知holder检查曝光
 */
abstract class DataEngineHolder<T> : ItemViewHolder<T> {

    /**
     * Inflates layoutId without attaching it to parent, which only supplies the layout params.
     */
    constructor(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int)
            : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    open fun attachWindow() {
    }

    open fun detachWindow() {
    }

    /**
     * 重新准备需要上报的数据
     */
    open fun onPrepareData() {
    }

    /**
     * 列表滑动时回调
     */
    open fun onScrollConsume() {
    }

    /**
     * 页面恢复时，当前可见的holder重新上报
     */
    open fun onPageResume() {
        attachWindow()
    }
}
