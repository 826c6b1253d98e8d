/*
 * Holds one process-wide share action and a pending platform, and forwards each share call to that
 * action. Callers set the platform first and then call share. The platform applies to that single
 * call only, and the action falls back to UMShareAction when none was set.
 */
package com.obdatix.share

import android.app.Activity
import androidx.annotation.NonNull
import com.obdatix.share.base.IShareAction
import com.obdatix.share.base.IShareListener
import com.obdatix.share.base.impl.UMShareAction
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.MediaType

object ShareManager {

    private var platform: SharePlatform? = null

    private var action: IShareAction? = null

    fun setPlatform(@NonNull platform: SharePlatform): ShareManager {
        this.platform = platform
        return this
    }

    fun setShareAction(action: IShareAction) {
        this.action = action
    }

    fun share(activity: Activity?, @NonNull mediaType: MediaType, listener: IShareListener? = null) {
        if (action == null) {
            action = UMShareAction()
        }

        //平台可以不传
        if (platform != null) {
            action?.setPlatform(platform!!)
        }
        if (activity != null) {
            action?.share(activity, mediaType, listener)
        }
        // The platform is cleared even when activity was null and nothing was shared, so every
        // share needs setPlatform again.
        platform = null
    }
}
