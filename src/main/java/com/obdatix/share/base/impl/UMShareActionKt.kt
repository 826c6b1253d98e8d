/*
 * Turns a platform-specific media object into a UMeng ShareAction and starts it. shareByType
 * dispatches on shareContentType to one function per kind. Each function checks the concrete
 * subtype, converts the stored SharePlatform with UMUtil, builds the UMeng media and wraps the
 * listener in UMShareCallback. When the subtype does not match the content type, nothing is shared
 * and the listener is never called.
 */
@file:JvmName("UMShareActionKt")

package com.obdatix.share.base.impl

import android.app.Activity
import android.graphics.Bitmap
import androidx.annotation.NonNull
import com.obdatix.share.ShareLibConfig
import com.obdatix.share.base.IShareListener
import com.obdatix.share.base.ImageCreatorCallBack
import com.obdatix.share.entity.ShareContentType
import com.obdatix.share.media.BaseMediaType
import com.obdatix.share.media.MediaTypeImage
import com.obdatix.share.media.MediaTypeMiNiAPP
import com.obdatix.share.media.MediaTypeMixImage
import com.obdatix.share.media.MediaTypeText
import com.obdatix.share.media.MediaTypeWeb
import com.obdatix.share.utils.UMUtil
import com.umeng.socialize.Config
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

/**
 * Dispatch relies on shareContentType agreeing with the subclass that UMUtil produced.
 */
fun shareByType(@NonNull activity: Activity, @NonNull mediaType: BaseMediaType, listener: IShareListener?) {
    when (mediaType.shareContentType) {
        ShareContentType.IMAGE -> shareImage(activity, mediaType, listener)
        ShareContentType.TEXT -> shareText(activity, mediaType, listener)
        ShareContentType.MINIAPP -> shareMINIAPP(activity, mediaType, listener)
        ShareContentType.WEB -> shareWeb(activity, mediaType, listener)
    }
}


/**
 * Handles both fixed images and MixImage, whose bitmap is composed asynchronously; any other
 * subtype is ignored.
 */
fun shareImage(@NonNull activity: Activity, @NonNull mediaType: BaseMediaType, listener: IShareListener?) {
    if (mediaType is MediaTypeImage) {
        // covertToUMPlatform returns a nullable value, which is passed to setPlatform unchanged
        // here.
        val umPlatform = UMUtil.covertToUMPlatform(mediaType.sharePlatform)
        ShareAction(activity)
                .withMedia(UMUtil.coverToUMImage(activity, mediaType.img))
                .setPlatform(umPlatform)
                .setCallback(UMShareCallback(listener))
                .share()
    }
    /**
     * 动态生成的拼接图，需要等回调
     */
    else if (mediaType is MediaTypeMixImage) {
        // The platform is converted before the asynchronous wait, so the callback uses the value
        // read at call time.
        val umPlatform = UMUtil.covertToUMPlatform(mediaType.sharePlatform)
        // If bitmapCreator is null, nothing is shared and the listener is never called; the share
        // starts only when createFinish fires.
        mediaType.bitmapCreator?.createBitmap(object : ImageCreatorCallBack {
            override fun createFinish(bitmap: Bitmap) {
                val umImage = UMImage(activity, bitmap)
                ShareAction(activity)
                        .withMedia(umImage)
                        .setPlatform(umPlatform)
                        .setCallback(UMShareCallback(listener))
                        .share()
            }
        })
    }
}


fun shareMINIAPP(@NonNull activity: Activity, @NonNull mediaType: BaseMediaType, listener: IShareListener?) {
    if (mediaType is MediaTypeMiNiAPP) {
        val platform = UMUtil.covertToUMPlatform(mediaType.sharePlatform)
        val umin = UMMin(mediaType.targetUrl ) // 兼容低版本的网页链接
        umin.setTitle(mediaType.title)// 标题
        umin.setDescription(UMUtil.covertDescByPlatform(
                mediaType.sharePlatform, mediaType.desc))// 描述
        umin.setPath(mediaType.path)//小程序页面路径
        umin.setUserName(mediaType.userName)// 小程序原始id
        // Any produceEnv other than "PRODUCE" calls Config.setMiniTest before the share is
        // started.
        if (ShareLibConfig.produceEnv != "PRODUCE") {
            Config.setMiniTest()
        }
        umin.setThumb(UMUtil.coverToUMImage(activity, mediaType.thumbImg))// 小程序消息封面图片
        ShareAction(activity)
                .withMedia(umin)
                .setPlatform(platform)
                .setCallback(UMShareCallback(listener)).share()
    }
}

/**
 * Sends plain text only; no media object or thumbnail is attached.
 */
fun shareText(@NonNull activity: Activity, @NonNull mediaType: BaseMediaType, listener: IShareListener?) {
    if (mediaType is MediaTypeText) {
        val umPlatform = UMUtil.covertToUMPlatform(mediaType.sharePlatform)
        ShareAction(activity).withText(mediaType.text).setPlatform(umPlatform)
                .setCallback(UMShareCallback(listener)).share()
    }
}

fun shareWeb(@NonNull activity: Activity, @NonNull mediaType: BaseMediaType, listener: IShareListener?) {
    if (mediaType is MediaTypeWeb) {
        val umPlatform = UMUtil.covertToUMPlatform(mediaType.sharePlatform)
        // Unlike the other kinds, a null UMeng platform ends the share here without calling the
        // listener.
        umPlatform?.let {
            val umWeb = UMWeb(mediaType.webUrl) // 兼容低版本的网页链接
            umWeb.setTitle(mediaType.title)// 标题
            umWeb.setDescription(UMUtil.covertDescByPlatform(mediaType.sharePlatform, mediaType.desc))// 描述

            // The thumbnail is optional for web shares, whereas shareMINIAPP always converts
            // thumbImg.
            if (mediaType.thumbImg != null) {
                umWeb.setThumb(UMUtil.coverToUMImage(activity, mediaType.thumbImg))
            }

            ShareAction(activity)
                    .withMedia(umWeb)
                    .setPlatform(umPlatform)
                    .setCallback(UMShareCallback(listener))
                    .share()
        }
    }

}
