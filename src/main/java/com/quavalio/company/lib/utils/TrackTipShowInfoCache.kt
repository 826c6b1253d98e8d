package com.quavalio.company.lib.utils

/**
 * What TrackTipsManager keeps about its tip: the day it was last shown and how many days it was.
 */
data class TrackTipShowInfoCache(var lastShowDate: String?, var hasShowCount: Int)
