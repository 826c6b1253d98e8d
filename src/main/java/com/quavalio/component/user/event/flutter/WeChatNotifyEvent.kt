package com.quavalio.component.user.event.flutter

import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.ToastUtils
import bridge.core.BridgeResult as IBridgeResult
import bridge.core.route.MapMessageHandler as MultipleSubscriber

import com.quavalio.company.lib.base.ViewManager as ActivityStack
import bridge.core.BridgeBinding as BridgeTarget

@BridgeTarget(targetName = "WeChatNotify")
class WeChatNotifyEvent : MultipleSubscriber() {
    val methodOpenWeChat: String = "open_wx"
    /**
     * Only "open_wx" is handled. callBackFunction is never invoked, so the Flutter caller gets no
     * result. Without WeChat installed, a toast is shown instead.
     */
    override fun onCall(method: String?, params: Any?, callBackFunction: IBridgeResult?) {
        if (methodOpenWeChat == method) {
            if (AppUtil.isWeixinAvilible(ActivityStack.getInstance().currentActivity())) {
                AppUtil.launchWeixin(ActivityStack.getInstance().currentActivity())
            } else {
                ToastUtils.showShortToast("请先安装微信")
            }
        }
    }
}
