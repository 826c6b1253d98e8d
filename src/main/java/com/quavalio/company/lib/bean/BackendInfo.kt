package com.quavalio.company.lib.bean

import java.io.Serializable

/**
 * What the reminder shows: its type (1 to 3 tips, 4 stop-all-jobs), title with the words to
 * stress, text and button tip.
 */
class BackendInfo : Serializable {
    var type: Int? = null
    var title: String? = null
    var importantWords: String? = null
    var subTitle: String? = null
    var buttonTips: String? = null
}
