/*
 * These are companion vals without const, so Java reads them through getters such as
 * LogTags.Companion.getTAG_COMMON().
 */
package com.quanovan.mobile.qpm

/**
 * CommonLogProbe 的日志 tag
 */
class LogTags {
    companion object {
        val TAG_COMMON = "common"
        val TAG_LOGIN = "login"
        val TAG_VERIFY = "verify"
        val TAG_BUY = "buy"
        val TAG_PUBLISH = "publish"
    }
}
