/*
 * Collects share settings through chained with-calls and turns them into media objects that either
 * go to a bottom share dialog or go straight to one platform. build() checks the settings with
 * checkParams() and then chooses one of three builders by shareType, and each builder shows a
 * ShareBottomDialog. shareWithShareInfoList() takes a separate path: each ShareByWebProxyBean
 * becomes a MediaType through getMediaType(). Several beans fill a dialog, while a single bean
 * goes to jumpToShare(). Fields set on one instance stay set, so a reused instance carries earlier
 * values, such as a jobImage it filled in, into the next build.
 */
package com.obdatix.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.obdatix.share.base.IShareListener
import com.obdatix.share.base.ImageCreator
import com.obdatix.share.entity.ShareByWebProxyBean
import com.obdatix.share.entity.ShareContentClassifys
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.entity.ShareType
import com.obdatix.share.interfaces.ITrackerRecord
import com.obdatix.share.media.MediaType
import com.obdatix.share.media.MediaTypeImage
import com.obdatix.share.media.MediaTypeMiNiAPP
import com.obdatix.share.media.MediaTypeMixImage
import com.obdatix.share.media.MediaTypeWeb
import com.obdatix.share.media.QMDesc
import com.obdatix.share.media.QMImage
import com.obdatix.share.ui.ShareBottomDialog

class QtsShare {
    private var desc: String? = null
    private var shareType: ShareType? = null
    private var title: String? = null
    private var targetUrl: String? = null
    private var path: String? = null
    private var qmImage: QMImage? = null
    /**
     * Thumbnail for the mini-program card. When it is null, the normal and mix builders copy
     * qmImage into it, and that value stays for later builds.
     */
    private var jobImage: QMImage? = null
    private var imageCreator: ImageCreator? = null
    private var shareListener: IShareListener? = null
    /**
     * Per-platform descriptions that convert2QDesc copies into each QMDesc, after any plain desc.
     */
    private var descWorkDetail: ShareContentClassifys? = null
    /**
     * Passed unchanged to the dialog's addCopyLink in all three build paths.
     */
    private var addlink: Boolean = false
    private var trackerRecord: ITrackerRecord? = null


    fun withType(shareType: ShareType): QtsShare {
        this.shareType = shareType
        return this
    }

    /**
     * A null or empty title is replaced by a fixed fallback string, so later calls to MediaType
     * withTitle get that string rather than null.
     */
    fun withTitle(title: String?): QtsShare {
        this.title = title
        if (TextUtils.isEmpty(title)) {
            this.title = "示例应用"
        }
        return this
    }

    fun withTargetUrl(targetUrl: String?): QtsShare {
        this.targetUrl = targetUrl
        return this
    }

    fun withPath(path: String?): QtsShare {
        this.path = path
        return this
    }

    fun withMiniImage(jobImage: QMImage?): QtsShare {
        this.jobImage = jobImage
        return this
    }

    fun withQmImage(qmImage: QMImage?): QtsShare {
        this.qmImage = qmImage
        return this
    }

    fun withImageCreator(imageCreator: ImageCreator?): QtsShare {
        this.imageCreator = imageCreator
        return this
    }

    fun withAction(shareListener: IShareListener?): QtsShare {
        this.shareListener = shareListener
        return this
    }

    fun withDesc(desc: String?): QtsShare {
        this.desc = desc
        return this
    }

    /**
     * A null argument is ignored, so an entity set earlier is kept rather than cleared.
     */
    fun withDescEntity(descWorkDetail: ShareContentClassifys?): QtsShare {
        if (descWorkDetail != null) {
            this.descWorkDetail = descWorkDetail
        }
        return this
    }

    fun withAddLink(addlink: Boolean): QtsShare {
        this.addlink = addlink
        return this
    }

    fun withTrackerRecord(trackerRecord: ITrackerRecord): QtsShare {
        this.trackerRecord = trackerRecord
        return this
    }

    /**
     * targetUrl is required for every type. MIXIMAGE also needs a path and an imageCreator, and
     * NORMAL needs only a path. For example, ALLWEB with a targetUrl and no path passes, but
     * NORMAL with the same values returns false at checkPath.
     */
    private fun checkParams(): Boolean {
        if (TextUtils.isEmpty(targetUrl)) {
            throwWrong("缺少分享链接targetUrl传参")
            return false
        }

        // Types not listed here, such as ALLWEB, need nothing beyond the targetUrl check above.
        when (shareType) {
            ShareType.MIXIMAGE -> {
                if (!checkPath(path)) {
                    return false
                }
                if (imageCreator == null) {
                    throwWrong("缺少生成拼接图imageCreator传参")
                    return false
                }
            }
            ShareType.NORMAL -> {
                if (!checkPath(path)) {
                    return false
                }
            }
            else -> {
            }
        }
        return true
    }

    private fun checkPath(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            throwWrong("缺少小程序路径path传参")
            return false
        }
        return true
    }

    /**
     * Each platform field is overwritten only when descWorkDetail is set, so without it the QMDesc
     * keeps whatever default it already has.
     */
    private fun convert2QDesc(mDesc: QMDesc) {
        descWorkDetail?.let {
            mDesc.weChat = it.weixinTalk
            mDesc.weChatCircle = it.weixinFriend
            mDesc.qq = it.qQTalk
            mDesc.qzone = it.qQShare
            mDesc.sina = it.sinaWb
        }
    }

    /**
     * The plain desc becomes the default only when it is non-empty. Per-platform values are
     * applied in both branches, so they are set whether or not a plain desc exists.
     */
    private fun createDesc(): QMDesc {
        val mDesc = QMDesc()
        if (!TextUtils.isEmpty(desc)) {
            mDesc.default = desc
            convert2QDesc(mDesc)
        } else {
            convert2QDesc(mDesc)
        }
        return mDesc
    }

    private fun createNormalType(context: Context) {
        // The fallback is stored in the field rather than in a local, so it outlives this call.
        if (jobImage == null) {
            jobImage = qmImage
        }
        // The non-null assertions on targetUrl and path depend on checkParams() having passed for
        // NORMAL, because build() calls this only after that check.
        val appType = MediaTypeMiNiAPP().withTargetUrl(targetUrl!!).withTitle(title).withThumbImg(jobImage).withDesc(createDesc()).withPath(path!!)

        val defaultType = MediaTypeWeb().withTitle(title).withWebUrl(targetUrl!!).withDesc(createDesc()).withThumbImg(qmImage)

        // The WeChat slot gets the mini-program card and every other platform gets the web card.
        // The copy link is targetUrl.
        val shareType = ShareInfoBuilder.newShareType().withWeChat(appType).withDefault(defaultType).withCopyLink(targetUrl!!)
        ShareBottomDialog(context).withMediaType(shareType).withAction(shareListener).addCopyLink(addlink).addTrackRecord(trackerRecord).show()
    }


    private fun createMixType(context: Context) {
        if (jobImage == null) {
            jobImage = qmImage
        }
        val appType = MediaTypeMiNiAPP().withTargetUrl(targetUrl!!).withTitle(title).withThumbImg(jobImage).withDesc(createDesc()).withThumbImg(qmImage).withPath(path!!)

        // imageCreator is non-null here because checkParams() rejects MIXIMAGE without it.
        val defaultType = MediaTypeMixImage().with(imageCreator!!)

        val shareType = ShareInfoBuilder.newShareType().withWeChat(appType).withDefault(defaultType).withCopyLink(targetUrl!!)
        ShareBottomDialog(context).withMediaType(shareType).withAction(shareListener).addCopyLink(addlink).addTrackRecord(trackerRecord).show()
    }

    /**
     * When webpageUrl is null or empty, checkMiniAppUrl uses the default URL, both for the card
     * and for the copy link. miniProgramPath is asserted non-null because getMediaType calls this
     * only after checkPath passed.
     */
    private fun createMiniAppType(context: Context, bean: ShareByWebProxyBean): MediaType {
        val appType = MediaTypeMiNiAPP().withTargetUrl(checkMiniAppUrl(bean.webpageUrl)).withTitle(bean.title).withDesc(createDesc()).withThumbImg(QMImage(bean.imgUrl)).withPath(bean.miniProgramPath!!).withUserName(bean.userName)
        // The bean's platform is set on the inner card, while the returned builder wraps it as the
        // default type.
        appType.sharePlatform = bean.plateformType

        val shareType = ShareInfoBuilder.newShareType().withDefault(appType).withCopyLink(checkMiniAppUrl(bean.webpageUrl))
        return shareType
    }

    /**
     * webpageUrl is asserted non-null because getMediaType first runs checkUrl on it.
     */
    private fun createWebType(context: Context, bean: ShareByWebProxyBean): MediaType {
        val appType = MediaTypeWeb().withTitle(bean.title).withWebUrl(bean.webpageUrl!!).withDesc(createDesc()).withThumbImg(QMImage(bean.imgUrl))
        appType.sharePlatform = bean.plateformType
        val shareType = ShareInfoBuilder.newShareType().withDefault(appType).withCopyLink(bean.webpageUrl!!)
        return shareType
    }

    /**
     * ALLWEB path: one web card serves as the default for every platform. It needs only a
     * targetUrl.
     */
    private fun createWebType(context: Context) {
        val defaultType = MediaTypeWeb().withTitle(title).withWebUrl(targetUrl!!).withDesc(createDesc()).withThumbImg(qmImage)
        val shareType = ShareInfoBuilder.newShareType().withDefault(defaultType).withCopyLink(targetUrl!!)
        ShareBottomDialog(context).withMediaType(shareType).withAction(shareListener).addCopyLink(addlink).addTrackRecord(trackerRecord).show()
    }

    private fun checkUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            throwWrong("缺少分享链接webpageurl传参")
            return false
        }
        return true
    }

    private fun createImgType(context: Context, bean: ShareByWebProxyBean): MediaType {
        val appType = MediaTypeImage().with(QMImage(bean.imgUrl))
        appType.sharePlatform = bean.plateformType
        // A missing webpageUrl gives an empty copy link, so the COPY branch of jumpToShare shows
        // the failure toast for such a bean.
        val shareType = ShareInfoBuilder.newShareType().withDefault(appType).withCopyLink(bean.webpageUrl ?: "")
        return shareType
    }

    private fun throwWrong(error: String) {
    }

    /**
     * Returns DEFAULT_CONTENT_URL for null or empty input and otherwise returns the url unchanged.
     */
    private fun checkMiniAppUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return DEFAULT_CONTENT_URL
        }
        return url
    }

    /**
     * A list of exactly one bean goes straight to its platform without a dialog. The dialog built
     * from the map uses neither shareListener nor trackerRecord.
     */
    fun shareWithShareInfoList(context: Context?, shareByWebProxyBeanList: List<ShareByWebProxyBean>) {
        if (context == null) return
        // A map keeps one MediaType per platform, so a later bean for the same platform replaces
        // an earlier one. A bean that fails its checks adds nothing.
        if (shareByWebProxyBeanList.size > 1) {
            //一个平台多个分享 弹窗显示
            val typeMap = HashMap<SharePlatform, MediaType>()
            for (bean in shareByWebProxyBeanList) {
                getMediaType(context, bean)?.let { typeMap[bean.plateformType] = it }
            }

            ShareBottomDialog(context).withMediaTypeMap(typeMap).show()
        } else {
            //一个平台一个描述 直接跳转各个平台分享
            handleOneTypeShare(context, shareByWebProxyBeanList[0])
        }
    }

    /**
     * Returns null when the bean has no shareType, when a MINIAPP bean lacks a path, when a WEB
     * bean lacks a url, or when the type is any other one. IMAGE beans always produce a result.
     */
    private fun getMediaType(context: Context, bean: ShareByWebProxyBean): MediaType? {
        var shareType: MediaType? = null
        if (bean.shareType == null) {
            throwWrong("缺少必要的分享类型shareType传参")
            return null
        }

        when (bean.shareType) {
            ShareType.IMAGE -> {
                shareType = createImgType(context, bean)
            }
            ShareType.MINIAPP -> {
                if (checkPath(bean.miniProgramPath)) {
                    shareType = createMiniAppType(context, bean)
                }
            }
            ShareType.WEB -> {
                if (checkUrl(bean.webpageUrl)) {
                    shareType = createWebType(context, bean)
                }
            }
            else -> {
            }
        }
        return shareType
    }

    /**
     * A null media type still reaches jumpToShare. There the platform branches skip the share, and
     * COPY shows the failure toast.
     */
    private fun handleOneTypeShare(context: Context, shareInfo: ShareByWebProxyBean) {
        jumpToShare(context, shareInfo.plateformType, getMediaType(context, shareInfo))
    }

    /**
     * For the five social platforms, context must be an Activity, because it is cast before
     * ShareManager.share. Platforms not listed do nothing.
     */
    private fun jumpToShare(context: Context, type: SharePlatform, shareTypeObj: MediaType?) {
        when (type) {
            // The share call runs only when shareTypeObj is non-null, since the safe call guards
            // run.
            SharePlatform.QQ -> shareTypeObj?.run { ShareManager.setPlatform(SharePlatform.QQ).share(context as Activity, shareTypeObj, shareListener) }
            SharePlatform.QZONE -> shareTypeObj?.run { ShareManager.setPlatform(SharePlatform.QZONE).share(context as Activity, shareTypeObj, shareListener) }
            SharePlatform.WEIXIN -> shareTypeObj?.run { ShareManager.setPlatform(SharePlatform.WEIXIN).share(context as Activity, shareTypeObj, shareListener) }
            SharePlatform.WEIXIN_CIRCLE -> shareTypeObj?.run { ShareManager.setPlatform(SharePlatform.WEIXIN_CIRCLE).share(context as Activity, shareTypeObj, shareListener) }
            SharePlatform.SINA -> shareTypeObj?.run { ShareManager.setPlatform(SharePlatform.SINA).share(context as Activity, shareTypeObj, shareListener) }
            SharePlatform.COPY -> {
                // An empty or missing copy link goes to the failure toast rather than putting an
                // empty clip on the clipboard.
                if (!TextUtils.isEmpty(shareTypeObj?.copyLink)) {
                    val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText("targetUrl", shareTypeObj?.copyLink))
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * A null context or a missing shareType ends the call without showing anything. Every type
     * must also pass checkParams() before its builder runs.
     */
    fun build(context: Context?) {
        if (context == null) return
        if (shareType == null) {
            throwWrong("缺少必要的分享类型shareType传参")
            return
        }
        // Only NORMAL, MIXIMAGE and ALLWEB are handled. Bean-level types such as IMAGE, MINIAPP
        // and WEB do nothing here and work only through shareWithShareInfoList.
        when (shareType) {
            ShareType.NORMAL -> {
                if (checkParams()) {
                    createNormalType(context)
                }
            }
            ShareType.MIXIMAGE -> {
                if (checkParams()) {
                    createMixType(context)
                }
            }
            ShareType.ALLWEB -> {
                if (checkParams()) {
                    createWebType(context)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): QtsShare {
            return QtsShare()
        }
        const val DEFAULT_CONTENT_URL = "https://www.share-default.example/"

    }
}
