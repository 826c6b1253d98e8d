/*
 * Reports whether the active network is available, giving false when the context, the connectivity
 * service or the active network is missing.
 */
package com.obdatix.disciplehttp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {


    /**
     * 检查网络是否可用
     *
     * @param context 实例对象
     * @return 网络是否可用true:可用; false:不可用;
     */

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null ? networkInfo.isAvailable() : false;
    }
}
