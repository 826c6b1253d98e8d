/*
 * Translates between the app's own share model and the UMeng share SDK types. Platform enums are
 * mapped both ways for five platforms (QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA), and any other
 * value yields null. Per-platform media and description objects are resolved by taking the
 * platform-specific field and falling back to the default one. Images become a UMImage built from
 * the first available source in a fixed order. Every member is a stateless companion function, so
 * calls need no particular order.
 */
package com.obdatix.share.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.media.BaseMediaType
import com.obdatix.share.media.MediaType
import com.obdatix.share.media.QMDesc
import com.obdatix.share.media.QMImage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class UMUtil {

    companion object {
        /**
         * Returns the platform-specific media when set, else mediaType.default; e.g. WEIXIN with
         * weChat null yields default. Platforms outside the five listed give null even when
         * default is set.
         */
        fun convertToSpecificMedia(sharePlatform: SharePlatform, mediaType: MediaType): BaseMediaType? {
            return when (sharePlatform) {
                SharePlatform.QQ -> mediaType.qq ?: mediaType.default
                SharePlatform.QZONE -> mediaType.qZone ?: mediaType.default
                SharePlatform.WEIXIN -> mediaType.weChat ?: mediaType.default
                SharePlatform.WEIXIN_CIRCLE -> mediaType.weChatCircle ?: mediaType.default
                SharePlatform.SINA -> mediaType.sina ?: mediaType.default
                else -> null
            }
        }

        fun coverToCustomerPlatform(shareMedia: SHARE_MEDIA?): SharePlatform? {
            // A null input returns null before the when, so the match below only sees non-null
            // values.
            shareMedia ?: return null
            return when (shareMedia) {
                SHARE_MEDIA.QQ -> SharePlatform.QQ
                SHARE_MEDIA.QZONE -> SharePlatform.QZONE
                SHARE_MEDIA.WEIXIN -> SharePlatform.WEIXIN
                SHARE_MEDIA.WEIXIN_CIRCLE -> SharePlatform.WEIXIN_CIRCLE
                SHARE_MEDIA.SINA -> SharePlatform.SINA
                else -> null
            }
        }

        /**
         * Inverse of coverToCustomerPlatform for the same five platforms; null or any other
         * platform gives null.
         */
        fun covertToUMPlatform(sharePlatform: SharePlatform?): SHARE_MEDIA? {
            return when (sharePlatform) {
                SharePlatform.QQ -> SHARE_MEDIA.QQ
                SharePlatform.QZONE -> SHARE_MEDIA.QZONE
                SharePlatform.WEIXIN -> SHARE_MEDIA.WEIXIN
                SharePlatform.WEIXIN_CIRCLE -> SHARE_MEDIA.WEIXIN_CIRCLE
                SharePlatform.SINA -> SHARE_MEDIA.SINA
                else -> null
            }
        }

        fun coverToUMImage(context: Context, qmImage: QMImage?): UMImage? {
            qmImage ?: return null
            val bitmap = qmImage.getBitmap()
            val imgBytes = qmImage.getImgBytes()
            val imgFile = qmImage.getImgFile()
            val imgUrl = qmImage.getImgUrl()
            // Sources are tried in the order bitmap, bytes, file, resource id, URL, and only the
            // first one present is used, so a QMImage holding both a bitmap and a URL shares the
            // bitmap; with none set, a fixed fallback image URL is used.
            return when {
                bitmap != null -> UMImage(context, bitmap)
                imgBytes != null -> UMImage(context, imgBytes)
                imgFile != null -> UMImage(context, imgFile)
                // A resource id of 0 counts as unset; resource images are compressed by quality
                // into WEBP.
                qmImage.getResId() != 0 -> UMImage(context, qmImage.getResId()).apply {
                    compressStyle = UMImage.CompressStyle.QUALITY
                    compressFormat = Bitmap.CompressFormat.WEBP
                }
                // URLs that already carry a query, or that don't contain "qiniu", are used
                // unchanged; e.g. a qiniu URL without '?' gets the resize suffix appended, while
                // the same URL ending in "?v=1" is kept as is.
                !imgUrl.isNullOrEmpty() -> return if (imgUrl.contains("?") || !imgUrl.contains("qiniu")) {
                    UMImage(context, imgUrl)
                } else {
                    // 七牛图片未带参数时追加缩放参数
                    UMImage(context, "$imgUrl?imageView2/3/w/500/h/400")
                }
                else -> UMImage(context, "https://static.example/mini_app_share_img.png")
            }
        }

        fun covertDescByPlatform(sharePlatform: SharePlatform?, desc: QMDesc?): String? {
            // An unknown or null platform, or a null desc, gives null here and so falls through to
            // the default below.
            var d: String? = when (sharePlatform) {
                SharePlatform.QQ -> desc?.qq
                SharePlatform.QZONE -> desc?.qzone
                SharePlatform.WEIXIN -> desc?.weChat
                SharePlatform.WEIXIN_CIRCLE -> desc?.weChatCircle
                SharePlatform.SINA -> desc?.sina
                else -> null
            }
            // TextUtils.isEmpty treats both null and "" as missing, so an empty platform string
            // also falls back to desc.default, and then to a fixed text when desc or its default
            // is null.
            if (TextUtils.isEmpty(d)) {
                d = desc?.default ?: "一次兼职一次成长"
            }
            return d
        }
    }

}
