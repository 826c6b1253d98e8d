// Stand-in for the Baidu Map navigation SDK (com.baidu.mapapi.navi.BaiduMapNavigation): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.navi;

import android.content.Context;

/** No map app on the JVM: opening the app's navigation always fails as unsupported. */
public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("no map app");
    }

    public static boolean openBaiduMapWalkNavi(NaviParaOption option, Context context) {
        return false;
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) { }

    public static void finish(Context context) { }
}
