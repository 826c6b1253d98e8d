package com.obdatix.common.commonadapter.annotation

import androidx.annotation.LayoutRes

/**
 * 标记holder的布局，供异步预加载使用
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PreloadLayout(@LayoutRes val value: Int)
