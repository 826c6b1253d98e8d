/*
 * Maps a channel string to a channel manager, creating a new instance on each call.
 */
package com.quavalio.company.lib.platform_channel

import com.quavalio.company.lib.platform_channel.impl.CommonChannelManager
import com.quavalio.company.lib.platform_channel.impl.HuaweiChannelManager

object ChannelManagerFactory {
    fun getChannelManager(channel: String): IChannelManager {
        // "1" selects a dedicated implementation; every other value, including empty or unknown
        // strings, falls back to CommonChannelManager.
        return when (channel) {
            "1" -> HuaweiChannelManager()
            else -> CommonChannelManager()
        }
    }
}
