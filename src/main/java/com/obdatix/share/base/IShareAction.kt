/*
 * Contract for a share backend. setPlatform stores the target and returns a UMShareAction for
 * chaining, and share then sends the media to it.
 */
package com.obdatix.share.base

import android.app.Activity
import androidx.annotation.NonNull
import com.obdatix.share.base.impl.UMShareAction
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.MediaType

/**
 * 分享的抽象接口
 */
interface IShareAction {
    fun share(@NonNull activity: Activity, @NonNull mediaType: MediaType, listener: IShareListener?)
    fun setPlatform(platform: SharePlatform): UMShareAction
}
