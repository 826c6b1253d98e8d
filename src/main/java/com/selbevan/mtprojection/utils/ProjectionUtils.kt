/*
 * Keeps the latest frame from an ImageReader as an ARGB_8888 bitmap and hands out an RGB_565 copy
 * of it or a cropped region of a bitmap. imageToBitmapCache is the writer: it fills
 * lastOriginBitmap, lastWidth and lastHeight. getScreenshotBitmap reads those fields, so it draws
 * nothing until a frame size has been recorded. Both bitmaps are singletons reused from frame to
 * frame, so callers receive the same instances each time.
 */
package com.selbevan.mtprojection.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.Image
import android.media.ImageReader

import com.selbevan.mtprojection.bean.RectBean

import java.nio.ByteBuffer

import unnamed.ProjectionConfig

object ProjectionUtils {

    /**
     * Written by imageToBitmapCache and read by getScreenshotBitmap; its width includes any row
     * padding, so it can be wider than lastWidth.
     */
    var lastOriginBitmap: Bitmap? = null
    var lastWidth: Int = 0
    var lastHeight: Int = 0

    var tempReviseBitmap: Bitmap? = null
    private val canvasLazy = lazy { Canvas() }

    private fun getCanvas() = canvasLazy.value

    /**
     * Each rect value is divided by ProjectionConfig.SCALE and truncated; with SCALE 0.5, left 100
     * and width 200 crop from pixel 200 for 400 pixels. A null rect, or a zero or negative width
     * or height, returns the input bitmap itself. Bitmap.createBitmap throws if the scaled region
     * runs past the bitmap.
     */
    fun croppingBitmap(bitmap: Bitmap, rectBean: RectBean?): Bitmap {
        var newBitmap = bitmap
        rectBean?.let {
            if (rectBean.width > 0 && rectBean.height > 0) {
                newBitmap = Bitmap.createBitmap(
                    bitmap,
                    (rectBean.left / ProjectionConfig.SCALE).toInt(),
                    (rectBean.top / ProjectionConfig.SCALE).toInt(),
                    (rectBean.width / ProjectionConfig.SCALE).toInt(),
                    (rectBean.height / ProjectionConfig.SCALE).toInt()
                )
            }
        }
        return newBitmap
    }

    fun getScreenshotBitmap(): Bitmap? {
        if (lastWidth > 0 && lastHeight > 0) {
            // The first call with a known size allocates an RGB_565 bitmap. Every call draws the
            // latest captured frame into that same instance.
            if (tempReviseBitmap == null) {
                tempReviseBitmap = Bitmap.createBitmap(
                    lastWidth,
                    lastHeight,
                    Bitmap.Config.RGB_565
                )
            }
            // Source and destination rects are both the full original size, so pixels copy 1:1
            // without scaling. Padding columns beyond lastWidth fall outside the target and are
            // dropped, and the RGB_565 target discards alpha.
            lastOriginBitmap?.let { lastOrigin ->
                getCanvas().setBitmap(tempReviseBitmap)
                getCanvas()
                    .drawBitmap(
                        lastOrigin,
                        Rect(0, 0, lastOrigin.width, lastOrigin.height),
                        Rect(0, 0, lastOrigin.width, lastOrigin.height),
                        null
                    )
            }
        }
        return tempReviseBitmap
    }

    fun imageToBitmapCache(reader: ImageReader) {
        try {
            val image: Image? = reader.acquireLatestImage()
            if (image == null) {
                return
            }
            val width = image.width
            val height = image.height
            lastWidth = width
            lastHeight = height
            val planes: Array<Image.Plane> = image.planes
            val buffer: ByteBuffer = planes[0].buffer
            val pixelStride: Int = planes[0].pixelStride
            val rowStride: Int = planes[0].rowStride
            val rowPadding: Int = rowStride - pixelStride * width
            // With width 1080, pixelStride 4 and rowStride 4352, rowPadding is 32 and bitmapWidth
            // is 1088. The bitmap then matches the buffer row for row, so copyPixelsFromBuffer can
            // read it directly; the extra right-hand columns hold padding, not image.
            val bitmapWidth = width + rowPadding / pixelStride
            val bitmapConfig = Bitmap.Config.ARGB_8888 //定义颜色
            var bitmap: Bitmap
            val lastOrigin = lastOriginBitmap
            // The cached bitmap is reused only when width, height and config all match, which
            // avoids one allocation per frame.
            if (lastOrigin != null && lastOrigin.width == bitmapWidth && lastOrigin.height == height &&
                lastOrigin.config === bitmapConfig
            ) {
                bitmap = lastOrigin
            } else {
                bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888)
                lastOriginBitmap = bitmap
            }
            try {
                bitmap.copyPixelsFromBuffer(buffer)
            } finally {
                // Closing in finally returns the image to the reader even if the copy throws;
                // otherwise acquireLatestImage would fail once the reader's maxImages were held.
                image.close()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Returns block's result, or null when block is null, and measures the call's elapsed
     * milliseconds; being inline, the lambda body is compiled into the caller.
     */
    inline fun <T> probe(name: String, block: (() -> T)?): T? {
        val start = System.currentTimeMillis()
        val result: T? = block?.invoke()
        val cost = "$name:${System.currentTimeMillis() - start} ms"
        return result
    }
}
