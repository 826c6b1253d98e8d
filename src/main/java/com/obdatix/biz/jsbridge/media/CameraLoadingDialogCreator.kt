/*
 * Implements the picture selector's custom loading hook, returning null from create for any
 * context.
 */
package com.obdatix.biz.jsbridge.media

import android.app.Dialog
import android.content.Context
import com.luck.picture.lib.interfaces.OnCustomLoadingListener

class CameraLoadingDialogCreator : OnCustomLoadingListener {
    override fun create(context: Context?): Dialog? {
        return null
    }
}
