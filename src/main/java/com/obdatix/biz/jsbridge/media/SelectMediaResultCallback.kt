package com.obdatix.biz.jsbridge.media

/**
 * The outcome of picking media: the local file paths, an error, or a cancel (also a refused permission).
 */
interface SelectMediaResultCallback {
    fun success(list: MutableList<String>)

    fun error(error: String)

    fun cancel(error: String?)
}
