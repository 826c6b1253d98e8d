package com.obdatix.biz.jsbridge.media

/**
 * The outcome of saving a video to the album; code tells the kind of failure.
 */
interface SaveVideoResultCallback {
    fun success()

    fun error(msg: String, code: Int)
}
