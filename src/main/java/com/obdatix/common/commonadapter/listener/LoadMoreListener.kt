/*
 * One-method callback asking for the next batch of list items.
 */
package com.obdatix.common.commonadapter.listener

/**
 *  Description: 加载更多回调
 */
interface LoadMoreListener {
    fun loadMore()
}
