package com.quavalio.company.lib.bean

import java.io.Serializable

/**
 * The "not active lately" reminder of the home queue (aggregate key activityInfo): whether to show
 * it and what it shows.
 */
class ActiveInfo : Serializable {
    var backEndFlag: Boolean? = null
    var backEndInfo: BackendInfo? = null
}
