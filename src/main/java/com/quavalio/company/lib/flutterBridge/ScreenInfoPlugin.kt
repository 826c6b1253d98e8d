/*
 * Reports screen measurements to Flutter. "getScreenInfo" sends width, height and status bar
 * height in dp, and "getNavigatorBarHeight" sends the navigation bar height from ImmersedHelper.
 * Each result map is wrapped in a ResponseMessage and converted with GsonUtils.Gson2Map before the
 * callback.
 */
package com.quavalio.company.lib.flutterBridge

import com.quavalio.company.lib.utils.QUtils
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.ScreenUtil
import bridge.core.route.MapMessageHandler
import com.quanovan.flutterbridgeplugin.message.ResponseMessage

import bridge.core.BridgeBinding
import flutter.bridge.gson.GsonUtils
import bridge.core.BridgeResult

/**
 * Flutter 屏幕相关信息相关方法
 */
@BridgeBinding(targetName = "screenInfo")

class ScreenInfoPlugin : MapMessageHandler() {

    /**
     * 获取屏幕信息
     */
    override fun onCall(method: String?, params: Any?, callBackFunction: BridgeResult?) {
        when{
            method == "getScreenInfo" ->{
                val responseMessage = ResponseMessage.success()
                val map=HashMap<String, Any>()
                val screenWidthDp = ScreenUtil.getScreenWidthDp(QUtils.getContext())
                val screenHeightDp =  ScreenUtil.getScreenHeightDp(QUtils.getContext())
                // The status bar height is converted from px to dp, then lowered by one and
                // clamped at zero. For example, 24 dp is sent as 23 and 0 stays 0.
                var statusBarHeight = ScreenUtil.px2dp(QUtils.getContext(), ImmersedHelper.getStatusBarHeight(QUtils.getContext()))
                statusBarHeight -= 1
                if (statusBarHeight < 0) {
                    statusBarHeight = 0
                }

                map["screenWidthDp"]=screenWidthDp
                map["screenHeightDp"]=screenHeightDp
                map["statusBarHeight"]=statusBarHeight

                responseMessage.data = map

                callBackFunction?.success(GsonUtils.Gson2Map(responseMessage))
            }
            // 导航条高度
            method == "getNavigatorBarHeight" ->{
                // This builds a plain ResponseMessage instead of ResponseMessage.success(), so its
                // code is left at the constructor's default.
                val responseMessage = ResponseMessage<Any>()
                val map=HashMap<String, Any>()
                val navigationBarHeight =
                    ImmersedHelper.getNavigationBarHeight(QUtils.getContext())
                map["navigationBarHeight"]=navigationBarHeight
                responseMessage.data = map

                callBackFunction?.success(GsonUtils.Gson2Map(responseMessage))
            }

        }

    }

}
