package com.quavalio.company.lib.platform_channel.impl

import com.quavalio.company.lib.platform_channel.IChannelManager

/**
 * The other stores' channel.
 */
class CommonChannelManager : IChannelManager
