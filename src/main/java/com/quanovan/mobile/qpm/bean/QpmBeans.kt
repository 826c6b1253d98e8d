/*
 * Data carriers for probe reports, and LogProbeService writes each one with its class simple name
 * as its type. Most are Kotlin data classes with mutable fields, so their equals and hashCode
 * follow the current field values. PayloadBean is a plain class, so two payloads are equal only
 * when they are the same object.
 */
package com.quanovan.mobile.qpm.bean

/**
 * 设备信息
 */
data class DeviceBean(
    var model: String? = "",
    var brand: String? = "",
    var os: String? = "",
    var osVersion: String? = "",
    var sdkVersion: String? = "",
    var netType: String? = ""
)

/**
 * 三方 SDK 调用结果：code / msg 为 SDK 返回，name 为 SDK 名称，type 为事件类型
 */
data class SDKBean @JvmOverloads constructor(
    var code: String? = "",
    var msg: String? = "",
    var name: String? = "",
    var type: String? = ""
)

/**
 * 掉帧：页面、丢失帧数、平均帧率
 */
data class FPSBean(var pageId: String, var skippedFrames: Long, var avgFps: Double)

/**
 * The request side of an HttpBean; every field may be null.
 */
data class HttpReq(var url: String?, var param: String?, var headers: String?, var method: String?)

/**
 * code is a nullable Long, so a response without a status code can still be stored.
 */
data class HttpRes(var code: Long?, var body: String?, var message: String?, var requestId: String?)

/**
 * 一次接口请求：结果、请求、网络类型、耗时（毫秒）、地址
 */
data class HttpBean(
    var httpRes: HttpRes?,
    var httpReq: HttpReq?,
    var netType: String?,
    var costTime: Long,
    var url: String
)

/**
 * 桥接日志：调用时间、日志 key、方法名、错误与附加信息
 */
data class BridgeLogBean @JvmOverloads constructor(
    var timeStamp: String? = "",
    var logKey: String? = "",
    var fnName: String? = "",
    var errMsg: String? = "",
    var extra: String? = ""
)

/**
 * 自定义上报：eventType 区分来源（27 JS 桥，17 离线包），type 为事件类型
 */
class PayloadBean {
    /**
     * Fields start as empty strings, not null, so unset values read as "".
     */
    var eventType: String? = ""
    var type: String? = ""
    var traceId: String? = ""
    /**
     * Under the default Gson settings that LogProbeService uses, a null bridgeLogBean or
     * offlineBean is left out of the JSON line.
     */
    var bridgeLogBean: BridgeLogBean? = null
    var offlineBean: Map<String, Any>? = null
}

/**
 * 普通日志：tag、结果码、说明
 */
data class CommonLogBean(var tag: String, var code: Int, var msg: String?)

/**
 * 事件日志：事件类型、事件名、附加信息
 */
data class EventLogBean(var eventType: String, var name: String, var extra: String?)

/**
 * 启动耗时：类型（页面 / 应用）、页面、耗时（毫秒）
 */
data class LaunchBean(var type: Int, var pageId: String?, var costTime: Long)
