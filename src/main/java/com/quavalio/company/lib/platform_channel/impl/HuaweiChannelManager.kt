package com.quavalio.company.lib.platform_channel.impl

import com.quavalio.company.lib.platform_channel.IChannelManager

/**
 * The Huawei store's channel.
 */
class HuaweiChannelManager : IChannelManager
