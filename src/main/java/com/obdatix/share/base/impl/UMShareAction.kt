/*
 * Routes a generic MediaType to UMeng sharing for the platform set beforehand. share returns
 * silently when no platform was set. Otherwise UMUtil converts the media into a platform-specific
 * subtype, which is stamped with the platform and passed to shareByType.
 */
package com.obdatix.share.base.impl

import android.app.Activity
import androidx.annotation.NonNull
import com.obdatix.share.base.IShareAction
import com.obdatix.share.base.IShareListener
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.BaseMediaType
import com.obdatix.share.media.MediaType
import com.obdatix.share.utils.UMUtil

class UMShareAction : IShareAction {

    private var platform: SharePlatform? = null

    override fun share(@NonNull activity: Activity, @NonNull mediaType: MediaType, listener: IShareListener?) {

        if (platform==null){
            return
        }

        platform?.let {
            // A null result ends the call with no share and no listener callback.
            val specificMedia: BaseMediaType? = UMUtil.convertToSpecificMedia(it, mediaType)
            specificMedia?.run {
                // this@UMShareAction is needed because, inside run, plain this is the media
                // object.
                sharePlatform = this@UMShareAction.platform
                shareByType(activity,this,listener)
            }
        }
    }

    override fun setPlatform(platform: SharePlatform): UMShareAction {
        this.platform = platform
        return this
    }
}
