/*
 * Adapts the share SDK's listener to IShareListener: each of the four callbacks maps the SDK
 * platform through UMUtil.coverToCustomerPlatform and forwards it, passing any error cause on
 * unchanged. With a null listener, every callback does nothing.
 */
package com.obdatix.share.base.impl

import com.obdatix.share.base.IShareListener
import com.obdatix.share.utils.UMUtil
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 把友盟的分享回调转给 IShareListener
 */
class UMShareCallback(private val listener: IShareListener?) : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA?) {
        listener?.onStart(UMUtil.coverToCustomerPlatform(platform))
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        listener?.onResult(UMUtil.coverToCustomerPlatform(platform))
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        listener?.onError(UMUtil.coverToCustomerPlatform(platform), t)
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        listener?.onCancel(UMUtil.coverToCustomerPlatform(platform))
    }
}
