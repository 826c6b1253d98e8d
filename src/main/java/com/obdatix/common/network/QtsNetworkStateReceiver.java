/*
 * Turns connectivity-change broadcasts into calls on one registered listener. Each broadcast reads
 * the active network at that moment and reports either a disconnect or a connect with its type.
 * Nothing is reported until setListener has been called, and broadcasts with any other action are
 * ignored.
 */
package com.obdatix.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：连上时告知网络类型，断开时告知断开
 */
public class QtsNetworkStateReceiver extends BroadcastReceiver {

    public enum NetType {
        WIFI, MOBILE, OTHER
    }

    public interface NetChangeListener {
        void onDisConnect();

        void onConnect(NetType type);
    }

    /**
     * Replaced, not added to, by setListener; passing null silences the receiver.
     */
    private NetChangeListener listener;

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network and one that is present but not connected both count as disconnected.
        if (info == null || !info.isConnected()) {
            listener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onConnect(NetType.WIFI);
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            listener.onConnect(NetType.MOBILE);
        } else {
            listener.onConnect(NetType.OTHER);
        }
    }
}
