/*
 * Share progress callbacks, each taking the library's own platform, which may be null; onError
 * also gets the cause.
 */
package com.obdatix.share.base

import com.obdatix.share.entity.SharePlatform

/**
 * 分享结果回调
 */
interface IShareListener {
    fun onStart(platform: SharePlatform?)
    fun onResult(platform: SharePlatform?)
    fun onError(platform: SharePlatform?, t: Throwable?)
    fun onCancel(platform: SharePlatform?)
}
