/*
 * Hands a web page the result of a request the app started natively ahead of the page. The
 * pre-fetch id from cached data is combined with the page's parameters into a key, and
 * PreFetchManager.removeRequestStart decides the path. When it returns true, the callback is
 * registered to wait for the native result. When it returns null, the request never started.
 * Otherwise any stored result is taken and returned. Failure paths answer with code 1 and record a
 * ReportLog through OfflineWebLogReport.
 */
package com.quavalio.company.lib.widget.webview.bridge

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.quavalio.company.lib.utils.GsonUtil
import com.obdatix.jsbridge.handler.JsSubscriber
import com.obdatix.offline.info.ReportLog
import com.obdatix.offline.log.OfflineWebLogReport
import com.obdatix.offline.preFetch.PreFetchManager
import com.obdatix.offline.preFetch.PreFetchUtil
import com.obdatix.offline.preFetch.entity.FetchParams
import com.obdatix.offline.preFetch.entity.PreFetchResultCallback
import com.obdatix.offline.widget.EnhOfflineWebView
import com.quanovan.bridge_annotation.JsBridge

/**
 * 获取预请求数据
 */
@JsBridge(name = "getPreFetchResult")
class GetPreFetchResultSubscribe : JsSubscriber() {

    override fun onCall(param: String?, callBack: CallBackFunction?) {
        // A missing cache entry becomes an empty string, which ends the call below with code 1.
        val preFetchUniId = (getCacheData(FetchParams::preFetchUniId.name) ?: "").toString()
        val preFetchUniIdEmpty = preFetchUniId.isEmpty()
        if (preFetchUniIdEmpty) {
            callBack?.onCallBack(responseMessage(1, "没有匹配的需要预请求的url", null))
            return
        }

        param?.also {
            //添加preFetchUniId
            val fetchParams = GsonUtil.GsonToBean(it, FetchParams::class.java)
            // Set on fetchParams before it is passed to getPreFetchLocalDataKey.
            fetchParams.preFetchUniId = preFetchUniId
            val preFetchLocalDataKey = PreFetchUtil.getPreFetchLocalDataKey(fetchParams)
            //移除预请求开始回调，并添加H5拿数据回调，等待原生预请求数据结果通知
            val preFetchStart = PreFetchManager.removeRequestStart(preFetchLocalDataKey)
            when (preFetchStart) {
                true -> {
                    val preFetchResultCallback = PreFetchResultCallback()
                    // The page is not answered here; the callback is stored under the key and
                    // answered when the native result arrives.
                    preFetchResultCallback.callBackFunction = callBack
                    (webView as? EnhOfflineWebView)?.apply {
                        preFetchResultCallback.webViewTraceInfo = getWebTraceInfo()
                    }

                    PreFetchManager.addResponseCallBack(preFetchLocalDataKey, preFetchResultCallback)
                }
                null -> {
                    //预请求未开始,上报日志
                    callBack?.onCallBack(responseMessage(1, "预请求未开始", null))
                    val log = ReportLog("RequestLocalNetworkDataFailure").apply {
                        appendMsg("预请求未开始,h5获取原生预请求数据失败").appendUrl(fetchParams.preFetchKey)
                    }
                    (webView as? EnhOfflineWebView)?.apply {
                        val traceInfo = getWebTraceInfo()
                        // Duration is the time since the container started; for example, a call
                        // 5,000 ms after containerStartTime logs 5000.
                        traceInfo?.also { info ->
                            log.appendDuration(System.currentTimeMillis() - info.containerStartTime).traceId(info.traceId).append("isOffline", info.isOffline)
                        }
                    }
                    OfflineWebLogReport.addLog(log)
                }
                else -> {
                    // Removing the result means each stored result is returned to at most one call
                    // for this key.
                    val preResponse = PreFetchManager.removePreResult(preFetchLocalDataKey)
                    preResponse?.also { preRsp ->
                        //预请求数据已经存在，直接返回给H5页面
                        val traceInfo = webView.run {
                            (this as? EnhOfflineWebView)?.getWebTraceInfo()
                        }
                        //预请求数据被H5页面使用的日志
                        PreFetchUtil.reportPreFetchFinishLog(fetchParams, traceInfo)
                        // Code 0 carries the stored response as data, while each failure path
                        // sends code 1 with null data.
                        callBack?.onCallBack(responseMessage(0, "", preRsp))
                    } ?: run {
                        //预请求数据未找到,上报错误日志
                        val log = ReportLog("RequestLocalNetworkDataFailure").apply {
                            appendMsg("h5获取原生预请求数据失败").appendUrl(fetchParams.preFetchKey)
                        }
                        (webView as? EnhOfflineWebView)?.apply {
                            val traceInfo = getWebTraceInfo()
                            traceInfo?.also { info ->
                                log.appendDuration(System.currentTimeMillis() - info.containerStartTime).traceId(info.traceId).append("isOffline", info.isOffline)
                            }
                        }
                        OfflineWebLogReport.addLog(log)
                        // Answered after the log is queued, whereas the not-started path answers
                        // before logging.
                        callBack?.onCallBack(responseMessage(1, "获取数据失败", null))
                    }
                }
            }
        }

    }
}
