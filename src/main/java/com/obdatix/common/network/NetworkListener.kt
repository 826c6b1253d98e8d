package com.obdatix.common.network

/**
 * Told when the device goes on or off line.
 */
interface NetworkListener {
    fun onConnectivityChange(isOnline: Boolean)
}
