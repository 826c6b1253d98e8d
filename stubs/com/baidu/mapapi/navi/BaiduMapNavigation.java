// Stand-in for the Baidu Map navigation SDK (com.baidu.mapapi.navi.BaiduMapNavigation): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.navi;

import android.content.Context;

/** No map app on the JVM: the web navigation opens nothing. */
public class BaiduMapNavigation {
    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) { }
}
