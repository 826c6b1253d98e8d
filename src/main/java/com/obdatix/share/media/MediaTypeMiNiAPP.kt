/*
 * Holds the data for a mini-program share as nullable fields set through chainable with-methods,
 * each returning the same instance; construction marks the content type as MINIAPP so the share
 * code can tell this media apart.
 */
package com.obdatix.share.media

import com.obdatix.share.entity.ShareContentType

class MediaTypeMiNiAPP : BaseMediaType() {
    var desc: QMDesc? = null
    var thumbImg: QMImage? = null
    var title: String? = null
    var targetUrl: String? = null
    var userName: String = "YOUR_MINI_PROGRAM_USERNAME"
    var path: String? = null

    init {
        shareContentType = ShareContentType.MINIAPP
    }

    fun withTitle(title: String?): MediaTypeMiNiAPP {
        this.title = title
        return this
    }

    fun withThumbImg(thumbImg: QMImage?): MediaTypeMiNiAPP {
        this.thumbImg = thumbImg
        return this
    }

    fun withDesc(desc: QMDesc?): MediaTypeMiNiAPP {
        this.desc = desc
        return this
    }

    /**
     * A null argument leaves the current userName in place, so this field is never null.
     */
    fun withUserName(userName: String?): MediaTypeMiNiAPP {
        if (userName != null) {
            this.userName = userName
        }
        return this
    }

    fun withTargetUrl(targetUrl: String): MediaTypeMiNiAPP {
        this.targetUrl = targetUrl
        return this
    }

    fun withPath(path: String): MediaTypeMiNiAPP {
        this.path = path
        return this
    }
}
