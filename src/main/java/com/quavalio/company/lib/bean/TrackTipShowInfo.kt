package com.quavalio.company.lib.bean

/**
 * Whether the application-tracking tip may show, whether the job has applicants, and whether it
 * is shown on the candidate page.
 */
data class TrackTipShowInfo(val canShow: Boolean, val hasApply: Boolean, val inCandidatePage: Boolean)
