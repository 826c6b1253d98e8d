/*
 * Tracking hooks for the share panel, with one call when the panel shows and one for each platform
 * button clicked.
 */
package com.obdatix.share.interfaces

/**
 * 分享面板的埋点：面板展示与各平台的点击
 */
interface ITrackerRecord {
    fun sheetShow()
    fun ClickWx()
    fun ClickPYQ()
    fun ClickQQ()
    fun ClickQZONE()
    fun ClickSINA()
    fun ClickCOPY()
}
