package com.obdatix.biz.jsbridge.media

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Hands the pictures chosen in the gallery on as file paths.
 */
class SelectPictureResultCallback(private val callback: SelectMediaResultCallback?) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        MediaSelectUtil.handleSelectPictureResult(result, callback)
    }

    override fun onCancel() {
        callback?.cancel(null)
    }
}

/**
 * Hands the photo taken on as its file path.
 */
class CameraPictureResultCallback(private val callback: SelectMediaResultCallback?) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        MediaSelectUtil.handleSelectPictureResult(result, callback)
    }

    override fun onCancel() {
        callback?.cancel(null)
    }
}
