package com.obdatix.common.commonadapter.listener

/**
 *  Description: 供item自定义的回调
 */
interface HolderCallBack {
}
