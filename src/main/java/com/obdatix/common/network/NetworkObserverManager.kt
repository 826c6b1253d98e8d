/*
 * Holds at most one network observer and answers connectivity queries from it. When none is
 * present, either never registered or because creation returned null, queries fall back to
 * NetworkUtil.
 */
package com.obdatix.common.network

import android.content.Context
import com.obdatix.common.util.NetworkUtil

object NetworkObserverManager {
    var observer: NetworkObserver? = null

    fun register(context: Context, networkListener: NetworkListener?) {
        // Shuts down the previous observer first, so two never stay live.
        unregister()
        observer = networkObserver(context, networkListener)
    }

    fun unregister() {
        observer?.shutdown()//注销网络监听
        observer = null
    }

    fun isNetworkAvailable(context: Context): Boolean {
        // A null observer or a null answer both fall through to NetworkUtil.
        return observer?.isOnline() ?: NetworkUtil.isNetAvailable(context)
    }

    fun isWifi(context: Context): Boolean {
        return observer?.isWifi() ?: NetworkUtil.isWifiAvailable(context)
    }

    fun isMobile(context: Context): Boolean {
        return observer?.isMobile() ?: NetworkUtil.isMobileConnected(context)
    }
}
