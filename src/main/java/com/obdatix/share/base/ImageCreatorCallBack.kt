/*
 * Receives the finished bitmap from an ImageCreator once it is built.
 */
package com.obdatix.share.base

import android.graphics.Bitmap

interface ImageCreatorCallBack{
    fun createFinish(bitmap: Bitmap)
}
