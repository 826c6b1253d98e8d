/*
 * Watches internet connectivity from construction until shutdown: each network coming up or going
 * away tells the listener whether the device is online, and the query methods read the active
 * network's capabilities.
 */
package com.obdatix.common.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * The state of the device's network, kept up to date while it is not shut down.
 */
interface NetworkObserver {
    fun isOnline(): Boolean
    fun isWifi(): Boolean
    fun isMobile(): Boolean
    fun shutdown()
}

/**
 * Watches the networks with internet through the connectivity service's network callback.
 */
class RealNetworkObserver(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkListener?
) : NetworkObserver {

    /**
     * Declared before init, so it is already initialized when init registers it; in the other
     * order init would pass null.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Every network coming up notifies again, so the listener can hear true repeatedly.
        override fun onAvailable(network: Network) = notifyChange()
        // Asks the remaining networks, leaving out the lost one, instead of the active network;
        // example: losing wifi while mobile has internet gives true.
        override fun onLost(network: Network) {
            listener?.onConnectivityChange(isOnlineWithout(network))
        }
    }

    private fun isOnlineWithout(lost: Network): Boolean =
        connectivityManager.allNetworks.any {
            it != lost && connectivityManager.getNetworkCapabilities(it)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    private fun notifyChange() {
        listener?.onConnectivityChange(isOnline())
    }

    private fun capabilities(): NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    /**
     * With no active network the capabilities are null, so this and the transport checks give
     * false.
     */
    override fun isOnline(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun isWifi(): Boolean =
        capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    override fun isMobile(): Boolean =
        capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
