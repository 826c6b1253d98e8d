/*
 * Sets up an offline-capable web view for an activity and links its JavaScript bridge to native
 * handlers. Construction applies WebSettings, subscribes every native handler to the bridge
 * manager, and then registers the "callNative" handler and the default handler. Both handlers feed
 * the manager's message dispatcher, so JavaScript messages reach the subscribers added earlier.
 * Trace logs get the page URL, project name and trace id from the view's offline proxy before they
 * are reported.
 */
package com.quavalio.company.lib.widget.webview

import android.os.Build
import android.webkit.WebSettings

import androidx.fragment.app.FragmentActivity

import com.quavalio.company.lib.utils.OfflineWebUtils
import com.quavalio.company.lib.utils.QPackageUtils
import com.quavalio.company.lib.widget.webview.bridge.AuthSubscribe
import com.quavalio.company.lib.widget.webview.bridge.ChooseImageSubscribe
import com.quavalio.company.lib.widget.webview.bridge.ClearTokenSubscribe
import com.quavalio.company.lib.widget.webview.bridge.CommonJumpSubscribe
import com.quavalio.company.lib.widget.webview.bridge.ConversationInfoSubscriber
import com.quavalio.company.lib.widget.webview.bridge.ImagePickSubscribe
import com.quavalio.company.lib.widget.webview.bridge.JumpToAliPaySubscriber
import com.quavalio.company.lib.widget.webview.bridge.MinePageSubscribe
import com.quavalio.company.lib.widget.webview.bridge.NativeToastSubscribe
import com.quavalio.company.lib.widget.webview.bridge.PublishSubscribe
import com.quavalio.company.lib.widget.webview.bridge.QPermissionSubscribe
import com.quavalio.company.lib.widget.webview.bridge.ReLoginSubscribe
import com.quavalio.company.lib.widget.webview.bridge.RedDotSubscribe
import com.quavalio.company.lib.widget.webview.bridge.ResumePluginSubscribe
import com.quavalio.company.lib.widget.webview.bridge.SavePicToAlbumSubscribe
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.jsbridge.JsBridgeManager
import com.obdatix.jsbridge.handler.QtsJsDefaultHandler
import com.obdatix.jsbridge.handlerImpl.BackWebViewSubScribe
import com.obdatix.jsbridge.handlerImpl.CheckPhotoPermissionSubscribe
import com.obdatix.jsbridge.handlerImpl.CloseWebViewSubScribe
import com.obdatix.jsbridge.handlerImpl.ContactServiceSubscribe
import com.obdatix.jsbridge.handlerImpl.CopyToClipBoardSubscribe
import com.obdatix.jsbridge.handlerImpl.DisplayHeadSubscribe
import com.obdatix.jsbridge.handlerImpl.GetStartEventSubscribe
import com.obdatix.jsbridge.handlerImpl.GetUserInfoSubScribe
import com.obdatix.jsbridge.handlerImpl.JsPaySubscriber
import com.obdatix.jsbridge.handlerImpl.JumpToBrowserSubscribe
import com.obdatix.jsbridge.handlerImpl.LaunchAppSubscribe
import com.obdatix.jsbridge.handlerImpl.NotificationSubScribe
import com.obdatix.jsbridge.handlerImpl.OpenSettingSubscribe
import com.obdatix.jsbridge.handlerImpl.SetStartEventSubscribe
import com.obdatix.jsbridge.handlerImpl.StatusBarSubscribe
import com.obdatix.jsbridge.handlerImpl.SystemInfoSubscribe
import com.obdatix.offline.info.ReportLog
import com.obdatix.offline.proxy.IOfflineWebViewProxy
import com.obdatix.offline.widget.EnhOfflineWebView

import org.json.JSONException
import org.json.JSONObject

/**
 * desc 对 webview 基本属性初始化
 */
class WebViewHelper constructor(val activity: FragmentActivity, val webView: EnhOfflineWebView) {

    /**
     * Lazy, but the first access happens in initSubScribe during construction, so injection into
     * webView happens then. The same instance supplies the dispatcher for both handlers registered
     * afterwards.
     */
    val jsBridgeManager: JsBridgeManager by lazy {
        JsBridgeManager.inject(webView)
    }
    /**
     * Properties initialise in declaration order, so this is set before the init block copies it
     * into the trace info. It is also the baseline for timestamps passed to uploadTraceLog.
     */
    var pageStartTime: Long = System.currentTimeMillis()

    /**
     * Order matters: settings are applied first, subscribers are added to the dispatcher next, and
     * only then are the handlers that feed that dispatcher attached.
     */
    init {
        initSetting()
        initSubScribe()
        // Bridge calls named "callNative" are routed through the dispatcher, which holds the
        // subscriptions made in initSubScribe.
        webView.registerHandler("callNative", QtsBaseBridgeHandler(jsBridgeManager.messageDispatcher))
        webView.webTraceInfo.containerStartTime = pageStartTime
        // Messages that match no named handler fall through to this handler, which uses the same
        // dispatcher.
        webView.setDefaultHandler(QtsJsDefaultHandler(jsBridgeManager.messageDispatcher))
    }

    private fun assembleCommonLog(log: ReportLog?) {
        log ?: return

        var url = webView.url ?: ""
        val proxy: IOfflineWebViewProxy = webView.offlineWebViewProxy
        if (proxy.isOffline) {
            log.appendProjectName(proxy.bisName).appendPath(url)
            url = proxy.originalUrl
        }
        log.appendUrl(url)
                .appendLevel(2)

        // The trace id is added only when trace info is present.
        if (null != webView.webTraceInfo) {
            log.traceId(webView.webTraceInfo.traceId)
        }
    }

    private fun initSetting() {
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = true
            setSupportZoom(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
            databaseEnabled = true
            setGeolocationDatabasePath(activity.filesDir.path)

            // 设置 app ua
            val versionName = QPackageUtils.getVersionName(activity)
            // The local variable shadows the settings property, so "this." is needed below to
            // write the extended value back.
            var userAgentString = userAgentString
            // The suffix goes after the system default. With version name "1.2.3", "…Mobile
            // Safari/537.36" becomes "…Mobile Safari/537.36-qtsapp-business-android-1.2.3".
            userAgentString += "-qtsapp-business-android-$versionName"
            this.userAgentString = userAgentString
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true

            textSize = WebSettings.TextSize.NORMAL

            // 高于 5.0 的手机支持混合内容，例如 https 引用 http 中的资源
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }


    }

    /**
     * Each subscribe call adds a handler to the dispatcher. Several bridge types are created first
     * and given their callback before or after subscribing. Both steps happen here during
     * construction.
     */
    private fun initSubScribe() {
        //返回上一级webview
        jsBridgeManager.subscribe(BackWebViewSubScribe(activity, webView))
        //关闭当前webview
        jsBridgeManager.subscribe(CloseWebViewSubScribe(activity))
        //跳转到外部浏览器
        jsBridgeManager.subscribe(JumpToBrowserSubscribe(activity))
        //拉起第三方app
        jsBridgeManager.subscribe(LaunchAppSubscribe(activity))
        //复制文字到剪贴板
        jsBridgeManager.subscribe(CopyToClipBoardSubscribe(activity))
        //检查存储权限
        jsBridgeManager.subscribe(CheckPhotoPermissionSubscribe(activity))
        //拉起android原生应用信息页面
        jsBridgeManager.subscribe(OpenSettingSubscribe(activity))
        //删除 token
        jsBridgeManager.subscribe(ClearTokenSubscribe(activity))
        //跳转至游民首页我的tab
        jsBridgeManager.subscribe(MinePageSubscribe(activity))
        //选择图片
        jsBridgeManager.subscribe(ChooseImageSubscribe(activity))
        //点击发布按钮
        jsBridgeManager.subscribe(PublishSubscribe(activity))
        //通知小程序，通知H5授权条件已经改变
        jsBridgeManager.subscribe(QPermissionSubscribe(activity))
        // 图片预览
        jsBridgeManager.subscribe(ImagePickSubscribe(activity))
        //重新登录
        jsBridgeManager.subscribe(ReLoginSubscribe(activity))
        //恢复插件大小
        jsBridgeManager.subscribe(ResumePluginSubscribe(activity))
        //原生toast
        jsBridgeManager.subscribe(NativeToastSubscribe(activity))
        // 强应用主动请求小红点
        jsBridgeManager.subscribe(RedDotSubscribe())
        // 小程序授权
        jsBridgeManager.subscribe(AuthSubscribe(activity))

        //=====================H5主动调用====================
        // js 通知 native
        val notificationSubScribe = NotificationSubScribe()
        // Whatever JavaScript sends as a notification is passed unchanged to
        // NativeJsUtil.notifyFromJs.
        notificationSubScribe.setNotifyCallback { NativeJsUtil.notifyFromJs(it) }
        jsBridgeManager.subscribe(notificationSubScribe)

        //获取游民用户信息
        val getUserInfoSubscribe = GetUserInfoSubScribe()
        jsBridgeManager.subscribe(getUserInfoSubscribe)
        // The callback is attached after subscribing. It reads webView.url on each call, so it
        // always uses the page loaded at that moment.
        getUserInfoSubscribe.setCallback {
            // 离线包里的页面按它替代的线上地址判断
            val url = webView.url ?: ""
            val proxy: IOfflineWebViewProxy = webView.offlineWebViewProxy
            NativeJsUtil.getUserInfo(activity, if (url.startsWith("file://") && proxy.isOffline) proxy.originalUrl else url, it)
        }

        //联系客服
        val contactServiceSubscribe = ContactServiceSubscribe()
        jsBridgeManager.subscribe(contactServiceSubscribe)
        contactServiceSubscribe.setCallback { NativeJsUtil.contactService(activity, it) }

        //所有平台相关的jump协议，如发布项目等，统一让js通知native处理.
        jsBridgeManager.subscribe(CommonJumpSubscribe(activity))

        //状态栏是否（沉浸式）白色
        val statusBarSubscribe = StatusBarSubscribe()
        jsBridgeManager.subscribe(statusBarSubscribe)
        statusBarSubscribe.setCallback {
            try {
                // Dark mode applies only when "isDark" is the JSON boolean true. A string "true"
                // or a missing key compares unequal, so it selects non-dark mode.
                ImmersedHelper.setImmersedMode(activity, JSONObject(it!!.params).opt("isDark") == true)
            } catch (e: JSONException) {
            }
        }

        //获取应用信息
        val systemInfoSubCribe = SystemInfoSubscribe()
        systemInfoSubCribe.setCallback { NativeJsUtil.getSystemInfo(activity, it) }
        jsBridgeManager.subscribe(systemInfoSubCribe)

        //支付
        val jsPaySubscriber = JsPaySubscriber()
        jsBridgeManager.subscribe(jsPaySubscriber)
        // This callback receives two arguments, the callback function and the message, and
        // forwards both together with the activity.
        jsPaySubscriber.setCallback { callBack, message -> NativeJsUtil.jsPay(activity, callBack, message) }

        //获取从原生进入 h5 的事件
        val getStartEventSubscribe = GetStartEventSubscribe()
        jsBridgeManager.subscribe(getStartEventSubscribe)
        getStartEventSubscribe.setCallback { NativeJsUtil.getStartEvent(activity, it) }

        //设置从原生进入 h5 的事件
        val setStartEventSubscribe = SetStartEventSubscribe()
        jsBridgeManager.subscribe(setStartEventSubscribe)
        // Here the message comes first and the callback function second, the reverse of the pay
        // callback above.
        setStartEventSubscribe.setCallback { message, callBackFunction -> NativeJsUtil.setStartEvent(activity, message, callBackFunction) }

        // 拉起支付宝钱包
        jsBridgeManager.subscribe(JumpToAliPaySubscriber())

        // 保存图片到图库
        jsBridgeManager.subscribe(SavePicToAlbumSubscribe(activity))

        //显示顶部公告
        jsBridgeManager.subscribe(DisplayHeadSubscribe())

        //聊天的userId，跟SDK支持
        jsBridgeManager.subscribe(ConversationInfoSubscriber())

    }

    /**
     * A null log is ignored. Common fields are filled in by assembleCommonLog before the log is
     * handed to OfflineWebUtils for reporting.
     */
    private fun uploadTraceLog(log: ReportLog?, timestamp: Long) {
        log ?: return

        assembleCommonLog(log)
        OfflineWebUtils.reportLog(log)
        val logMsg = log.type + ":" + (timestamp - pageStartTime)
    }

    companion object {

        // 网络相关错误
        fun isNetError(error: String?): Boolean {
            // Only these two exact error strings count as network errors. Null or any other text
            // returns false.
            return error == "net::ERR_INTERNET_DISCONNECTED" || error == "net::ERR_PROXY_CONNECTION_FAILED"
        }

    }
}
