/*
 * Carries three Long position values plus an optional ResourceEntity for one tracked view.
 */
package com.quavalio.company.lib.baseAdapter.base

import com.quavalio.company.lib.bean.ResourceEntity

data class DataEngineBean(
    var positionFir: Long=0L,
    var positionSec: Long=0L,
    var positionThi: Long=0L,
    var jumpBean: ResourceEntity?
)
