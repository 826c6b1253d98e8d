/*
 * Reports connectivity from the active network's NetworkInfo, using the app context from QUtils; a
 * missing service or no active network counts as offline.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) QUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetAvailable() {
        return isConnected();
    }
}
