/*
 * Handles connectivity broadcasts by querying ConnectivityManager. Before Lollipop it reads the
 * Wi-Fi and mobile NetworkInfo by type. From Lollipop on it walks every network, builds a text of
 * each type name with its connected or not-connected status, and then asks
 * NetworkUtil.isNetAvailable whether internet is reachable.
 */
package com.quavalio.component.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obdatix.common.util.NetworkUtil;

public class NetWorkChangeReveiver extends BroadcastReceiver {
    public static final String TAG = NetWorkChangeReveiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent, or a missing connectivity service, ends handling at once
        // without reading any network state.
        if (context == null || intent == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        // getAllNetworks and getNetworkInfo(Network) exist only from API 21. Older devices
        // therefore use the per-type getNetworkInfo(int) lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo networkInfo0 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // 仅在wifi未连接时查询数据流量的连接状态
            if (networkInfo0 != null && networkInfo1 != null
                    && (!networkInfo0.isConnected() || !networkInfo1.isConnected())
                    && (!networkInfo0.isConnected() || networkInfo1.isConnected()) && !networkInfo0.isConnected()) {
                // The condition above reduces to both infos being non-null and Wi-Fi not
                // connected. With Wi-Fi down, each of the other two clauses is already true, so
                // mobile up or mobile down both pass.
                networkInfo1.isConnected();
            }

        } else {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {


                // getNetworkInfo returns null for a network that is no longer valid. Such entries
                // are skipped and add nothing to the text.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    sb.append(networkInfo.getTypeName() + (networkInfo.isConnected() ? "已经连接" : "未连接"));
                }

            }
            if (NetworkUtil.isNetAvailable(context)) {
                //当前联网
            } else {
                //有网络连接但是并没有互联网接入
            }

        }
    }
}
