/*
 * Builds a network observer from the system ConnectivityManager. It returns null when the service
 * is missing, ACCESS_NETWORK_STATE is not granted, or RealNetworkObserver's constructor throws.
 */
package com.obdatix.common.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

fun networkObserver(context: Context, networkListener: NetworkListener?): NetworkObserver? {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager
    connectivityManager?.let {
        //检查是否有网络权限
        val permission: Boolean = (PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE))
        if (permission) {
            try {
                // Constructor exceptions are swallowed, so callers see only null.
                return RealNetworkObserver(it, networkListener)
            } catch (ignored: Exception) { }
        }
    }
    return null
}
