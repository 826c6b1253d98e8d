/*
 * Describes what to share. Each subclass here sets its content type in init, and MediaType
 * collects one content per platform plus a default and a copy link. The with methods set one field
 * and return the same object, so calls can be chained.
 */
package com.obdatix.share.media

import com.obdatix.share.base.ImageCreator
import com.obdatix.share.entity.ShareContentType
import com.obdatix.share.entity.SharePlatform

/**
 * 一种分享内容；sharePlatform 在分享时填入
 */
open class BaseMediaType {
    /**
     * lateinit, so reading it on a plain BaseMediaType, which sets no type, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareContentType: ShareContentType
    var sharePlatform: SharePlatform? = null
}

/**
 * 各平台各自的分享内容，没有单独给出的平台用 default；copyLink 为复制链接用的地址
 */
class MediaType {
    var weChat: BaseMediaType? = null
    var weChatCircle: BaseMediaType? = null
    var qq: BaseMediaType? = null
    var qZone: BaseMediaType? = null
    var sina: BaseMediaType? = null
    var default: BaseMediaType? = null
    var copyLink: String? = null

    /**
     * Only weChat, default and copyLink have chained setters; the other platforms are set through
     * their properties.
     */
    fun withWeChat(weChat: BaseMediaType?): MediaType {
        this.weChat = weChat
        return this
    }

    fun withDefault(default: BaseMediaType?): MediaType {
        this.default = default
        return this
    }

    fun withCopyLink(copyLink: String?): MediaType {
        this.copyLink = copyLink
        return this
    }
}

/**
 * 各平台的分享描述，没有单独给出的平台用 default
 */
class QMDesc {
    var weChat: String? = null
    var weChatCircle: String? = null
    var qq: String? = null
    var qzone: String? = null
    var sina: String? = null
    var default: String? = null
}

class MediaTypeImage : BaseMediaType() {
    var img: QMImage? = null

    init {
        shareContentType = ShareContentType.IMAGE
    }

    fun with(img: QMImage?): MediaTypeImage {
        this.img = img
        return this
    }
}

/**
 * 分享时才生成的拼接图
 */
class MediaTypeMixImage : BaseMediaType() {
    var bitmapCreator: ImageCreator? = null

    init {
        // Shares the IMAGE type with MediaTypeImage, so the type alone doesn't tell whether img or
        // bitmapCreator holds the picture.
        shareContentType = ShareContentType.IMAGE
    }

    fun with(bitmapCreator: ImageCreator): MediaTypeMixImage {
        this.bitmapCreator = bitmapCreator
        return this
    }
}

class MediaTypeText : BaseMediaType() {
    var text: String? = null

    init {
        shareContentType = ShareContentType.TEXT
    }
}

class MediaTypeWeb : BaseMediaType() {
    var title: String? = null
    var webUrl: String? = null
    var desc: QMDesc? = null
    var thumbImg: QMImage? = null

    init {
        shareContentType = ShareContentType.WEB
    }

    fun withTitle(title: String?): MediaTypeWeb {
        this.title = title
        return this
    }

    /**
     * Unlike the other setters, this one takes a non-null URL, though the property itself stays
     * nullable.
     */
    fun withWebUrl(webUrl: String): MediaTypeWeb {
        this.webUrl = webUrl
        return this
    }

    fun withDesc(desc: QMDesc?): MediaTypeWeb {
        this.desc = desc
        return this
    }

    fun withThumbImg(thumbImg: QMImage?): MediaTypeWeb {
        this.thumbImg = thumbImg
        return this
    }
}
