package com.obdatix.biz.jsbridge.media

/**
 * What a media request picks or saves.
 */
enum class MediaType {
    SINGLE_PICTURE,
    MULTI_PICTURE,
    TAKE_CAMERA_PICTURE,
    VIDEO,
    SAVE_VIDEO
}
