package com.obdatix.share

/**
 * 分享库配置：运行环境（非 PRODUCE 时小程序分享为体验版）
 */
object ShareLibConfig {
    @JvmStatic
    var produceEnv: String = "PRODUCE"
}
