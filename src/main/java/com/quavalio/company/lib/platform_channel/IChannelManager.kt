package com.quavalio.company.lib.platform_channel

/**
 * What differs between the app stores the app is published in (picked by ChannelManagerFactory).
 */
interface IChannelManager
