/*
 * Answers the page's getInitInfo call with a JSON envelope of app, device, user, location,
 * tracking and encryption parameters. The page's host is checked first, using the online address
 * that an offline page stands in for. Other hosts get code -1 with no data. For an accepted page,
 * every value is gathered at call time into a map and returned as code 0 with the map as data.
 */
package com.quavalio.company.lib.widget.webview.bridge

import android.os.Build

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.quavalio.company.lib.BuildConfig
import com.quavalio.company.lib.constant.BaseParamsConstants
import com.quavalio.company.lib.http.interceptor.ExtraCommonParamEntity
import com.quavalio.company.lib.utils.UserCacheUtils
import com.quavalio.company.lib.widget.webview.NativeJsUtil
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.ScreenUtil
import com.obdatix.disciplehttp.encryption.NetworkEncryptionManager
import com.obdatix.jsbridge.handler.JsSubscriber
import com.obdatix.offline.widget.EnhOfflineWebView
import com.quanovan.mobile.qpm.QPM
import com.quanovan.gartefen.entity.EventEntity
import tracker.event.core.TrackerCore
import tracking.click.ClickTracker
import com.quanovan.bridge_annotation.JsBridge

/**
 * 参数获取
 */
@JsBridge(name = "getInitInfo")
class InitInfoSubscribe : JsSubscriber() {

    override fun onCall(data: String?, mCallBackFunction: CallBackFunction?) {
        // 只回给应用自己H5域名下的页面，离线包里的页面按它替代的线上地址判断
        val url = webView?.url ?: ""
        val proxy = (webView as? EnhOfflineWebView)?.offlineWebViewProxy
        if (!NativeJsUtil.isAppHost(if (url.startsWith("file://") && proxy != null && proxy.isOffline) proxy.originalUrl else url)) {
            mCallBackFunction?.onCallBack(Gson().toJson(mapOf("code" to -1, "msg" to "")))
            return
        }
        val map = HashMap<String, Any?>()
        map["appKey"] = BaseParamsConstants.APP_KEY
        // Added only when QPM has an appId, so the key can be absent.
        QPM.config?.commonBean?.appId?.also { appId ->
            map["reportAppId"] = appId
        }
        map["version"] = "7.3.19"
        map["versionCode"] = 70319
        map["deviceId"] = BaseParamsConstants.DEVICE_ID
        map["jwtToken"] = BaseParamsConstants.JWT_TOKEN
        map["token"] = BaseParamsConstants.TOKEN
        map["brand"] = Build.BRAND
        // Sent in dp, converted from the measured status bar height in pixels.
        map["statusBarHeight"] = ScreenUtil.px2dp(context, ImmersedHelper.getStatusBarHeight(context))
        map["trackPort"] = 4
        map["referId"] = TrackerCore.getCurrentPageReferId()
        map["contentId"] = EventEntity.OVERALL_CONTENTID
        map["referNode"] = TrackerCore.getPageTraceManager().topRefNode
        map["channel"] = BaseParamsConstants.CHANNEL
        map["commonInfo"] = ExtraCommonParamEntity.getCommonInfoParams()
        map["authorizedKey"] = ClickTracker.lastClickInfo
        map["wechat_appid"] = "YOUR_WECHAT_APP_ID"
        // getLastClickTrace may return null, which leaves remark and the following click-trace
        // fields null.
        map["remark"] = TrackerCore.getLastClickTrace()?.remark
        map["pageArgs"] = TrackerCore.getLastClickTrace()?.page_args
        map["accountId"] = UserCacheUtils.getInstance(context).accountId
        map["algorithmStrategyId"] = TrackerCore.getLastClickTrace()?.algorithmStrategyId
        map["ptpModParam"] = TrackerCore.getLastClickTrace()?.ptpModParam
        map["distinctFields"] = TrackerCore.getLastClickTrace()?.distinctFields
        map["ptpSessionId"] = TrackerCore.getInstance().getSessionId(context)
        map["reportSessionId"] = QPM.getQPMSessionId()
        map["accountMobile"] = UserCacheUtils.getInstance(context).userMobile
        (webView as? EnhOfflineWebView)?.apply {
            val traceInfo = getWebTraceInfo()
            // traceId and startTimestamp appear only for an EnhOfflineWebView that has trace info.
            traceInfo?.also {
                map["traceId"] = it.traceId
                map["startTimestamp"] = it.containerStartTime
            }
        }

        //townId没值的时候不传给h5
        val realTownId = UserCacheUtils.getInstance(context).realTownId
        // Checks for empty as well as null, so an empty town id is left out rather than sent.
        if (!realTownId.isNullOrEmpty()) {
            map["townId"] = realTownId
        }

        map["townName"] = UserCacheUtils.getInstance(context).townName
        map["latitude"] = BaseParamsConstants.LATITUDE
        map["longitude"] = BaseParamsConstants.LONGITUDE
        map["ipTownId"] = ExtraCommonParamEntity.sIpTownId
        map["userIpTownType"] = ExtraCommonParamEntity.sUserIpTownType
        //是否启动加密
        map["noEnc"] = if (NetworkEncryptionManager.getInstance().isCryptoSwitchOpen()) 0 else 1
        //是否为默认加密
        map["defEnc"] = if (BuildConfig.defEncryptNetwork) 1 else 0
        //req encrypt 相关
        map["reqPublicKey"] = NetworkEncryptionManager.getInstance().getPublicKey()
        map["reqSessionKey"] = NetworkEncryptionManager.getInstance().getSessionKey()

        val resultMap = HashMap<String, Any?>()
        resultMap["code"] = 0
        resultMap["msg"] = ""
        resultMap["data"] = map

        // By default, Gson() leaves out map entries whose value is null, so null fields such as
        // accountMobile are absent from the JSON rather than null.
        mCallBackFunction?.onCallBack(Gson().toJson(resultMap))
    }
}
