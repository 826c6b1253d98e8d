/*
 * Declares two launch-probe contracts: app launch is measured per stage type, and page launch per
 * page id, with custom timing, visibility and background hooks.
 */
package com.quanovan.mobile.qpm.probe.launch

import android.app.Application

/**
 * 应用启动探针；type 为启动阶段
 */
interface IAppLaunchProbe {
    /**
     * preInit runs before init; AppCustomLaunchProbeImpl starts the launch stage here.
     */
    fun preInit(application: Application)
    fun init(application: Application)
    fun begin(type: Int)
    fun end(type: Int)
    fun probe(type: Int)
}

/**
 * 页面启动探针；type 见 PageLaunchProbe 的常量，costTime 为 0 时由 begin 起算
 */
interface IPageLaunchProbe {
    fun preInit(application: Application)
    fun init(application: Application)
    fun begin(pageId: String)
    fun end(pageId: String, type: Int, costTime: Long = 0L)
    fun beginCustom(pageId: String)
    fun endCustom(pageId: String, type: Int, costTime: Long = 0L)
    fun probe(pageId: String)
    fun backgroundPage(pageId: String)
    fun showPage(pageId: String)
    fun hidePage(pageId: String)
}
