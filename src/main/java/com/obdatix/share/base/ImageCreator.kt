/*
 * Builds a bitmap and delivers it later through the callback.
 */
package com.obdatix.share.base

interface ImageCreator{
    fun createBitmap(callBack: ImageCreatorCallBack)
}
