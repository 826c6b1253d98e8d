/*
 * Supplies a fresh, empty MediaType for callers to fill before sharing.
 */
package com.obdatix.share

import com.obdatix.share.media.MediaType

class ShareInfoBuilder {
    companion object {
        /**
         * 新的数据格式
         * */
        fun newShareType(): MediaType {
            return MediaType()
        }
    }
}
