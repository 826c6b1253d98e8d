/*
 * Handles bridge calls sent to the WeChatNotify target. On the open_wx method it checks through
 * the current activity whether WeChat is available and launches it; otherwise it shows a short
 * toast asking the user to install it. Other methods do nothing.
 */
package com.quavalio.component.user.event.flutter

import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.ToastUtils
import bridge.core.BridgeResult
import bridge.core.route.MapMessageHandler

import com.quavalio.company.lib.base.ViewManager
import bridge.core.BridgeBinding

@BridgeBinding(targetName = "WeChatNotify")
class WeChatNotifyEvent : MapMessageHandler() {
    val methodOpenWeChat: String = "open_wx"
    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        if (methodOpenWeChat == method) {
            if (AppUtil.isWeixinAvilible(ViewManager.getInstance().currentActivity())) {
                AppUtil.launchWeixin(ViewManager.getInstance().currentActivity())
            } else {
                ToastUtils.showShortToast("请先安装微信")
            }
        }
    }
}
