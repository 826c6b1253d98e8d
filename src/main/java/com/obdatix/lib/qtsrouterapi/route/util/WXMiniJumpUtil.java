/*
 * Launches a WeChat mini program through the Tencent OpenSDK: it creates an API object for an app
 * id, fills a launch request with the mini program's user name and path, and sends it. A null or
 * empty app id falls back to RouterConstant.WX_APP_ID, the value that JumpUtil.setWXAppId sets.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obdatix.lib.qtsrouterapi.route.constant.RouterConstant;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXMiniJumpUtil {

    public static void jumpToWXMini(Context context,String username,String path){
        jumpToWXMini(context, username, path, RouterConstant.WX_APP_ID);
    }
    /**
     * 跳转到小程序
     */
    public static void jumpToWXMini(Context context, String username, String path, @Nullable String app_id) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, TextUtils.isEmpty(app_id) ? RouterConstant.WX_APP_ID : app_id);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path = path;  //拉起小程序的路径
        // Every launch shares this type from QtsRouter.
        req.miniprogramType = QtsRouter.MINIPROGRAM_TYPE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
