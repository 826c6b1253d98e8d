package com.obdatix.share.entity

/**
 * 分享平台
 */
enum class SharePlatform {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, COPY
}

/**
 * 分享内容的形式
 */
enum class ShareContentType {
    IMAGE, TEXT, MINIAPP, WEB
}

/**
 * 分享面板的类型：NORMAL 微信小程序 + 网页，MIXIMAGE 微信小程序 + 拼接图，ALLWEB 全部网页；
 * IMAGE / MINIAPP / WEB 为 H5 指定的单一形式
 */
enum class ShareType {
    NORMAL, MIXIMAGE, ALLWEB, IMAGE, MINIAPP, WEB
}

/**
 * 各平台的分享文案
 */
class ShareContentClassifys {
    var weixinTalk: String? = null
    var weixinFriend: String? = null
    var qQTalk: String? = null
    var qQShare: String? = null
    var sinaWb: String? = null
}

/**
 * H5 发起的分享：标题、描述、链接、图片、小程序路径与原始 id，以及平台和形式
 */
class ShareByWebProxyBean(
    var title: String?,
    var desc: String?,
    var webpageUrl: String?,
    var imgUrl: String?,
    var miniProgramPath: String?,
    var userName: String?
) {
    var plateformType: SharePlatform = SharePlatform.WEIXIN
    var shareType: ShareType? = null
}
