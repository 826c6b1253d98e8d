/*
 * Streams the contents of an ImageReader surface as JPEG frames to every registered
 * IMediaProjectSocket, and serves single captures and previews of the latest frame. Frames arrive
 * on the "ImageReader" thread, where doVSync sorts them into sends, cache-only updates or drops.
 * Encoding and sending run on the "MediaProject" thread through projectionHandle. prepareBitmap
 * stores the newest screenshot in tempDisplayBitmap, which the scaling, capture and preview
 * methods read. Each send is framed by getPCScreenShotCmd as a length header, a JSON command and
 * the image bytes.
 */
package com.selbevan.mtprojection.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Base64
import android.view.Surface
import com.selbevan.mtprojection.bean.MediaSharingConfigBean
import com.selbevan.mtprojection.bean.RectBean
import com.selbevan.mtprojection.utils.ProjectionUtils
import java.io.ByteArrayOutputStream

internal class MediaProjectActionManager(var isHost: Boolean) : IMediaProjectionAction {
    companion object{
        /**
         * Sets the send window in doVSync to 1000 / FPS ms using integer division, so 6 gives 166
         * ms. Because it sits in the companion, every instance shares it.
         */
        var FPS: Int = 6
    }
    var onTapCapture: ((imageByteArray: ByteArray) -> Unit)? = null
    /**
     * Holds the quick-sync task that is posted 100 ms after a send window closes, so that the next
     * window close can remove it if it is still pending.
     */
    var trailingSyncRunnable: Runnable? = null
    /**
     * Holds the latest screenshot from prepareBitmap and is the source for scaling, captures and
     * getPreview. It stays null until the first frame is prepared.
     */
    private var tempDisplayBitmap: Bitmap? = null
    /**
     * Is set and read on the ImageReader thread and cleared on the projection thread when the
     * window closes.
     */
    private var frameScheduled = false
    private var mediaSharingConfigBean: MediaSharingConfigBean? = null
    private var imageReader: ImageReader? = null

    var isPause: Boolean = false
    private var mediaSharingSocketManagers: MutableSet<IMediaProjectSocket> = mutableSetOf()
    private val projectionHandlerThread by lazy { HandlerThread("MediaProject").apply { start() } }
    private val imageReaderHandlerThread by lazy { HandlerThread("ImageReader").apply { start() } }
    private val imageReaderHandler by lazy { Handler(imageReaderHandlerThread.looper) }

    @Synchronized
    private fun bitmapToByteArray(destWidth: Double?, quality: Double?, filter: Boolean?): ByteArray {
        // The stream is reused, so it must be reset first. The @Synchronized lock stops two
        // threads from writing this stream and the shared canvas and paint at once.
        byteArrayOutputStream.reset()
        // Turns quality into a JPEG percentage capped at 100: 0.75 gives 75, 1.5 gives 100 and
        // null gives 100.
        val progress = Integer.min(((quality ?: 1.0) * 100).toInt(), 100)
        // If no bitmap has been prepared yet, compress is skipped and an empty array is returned.
        setupScaleDisplayBitmap(destWidth, filter ?: true)
            ?.compress(Bitmap.CompressFormat.JPEG, progress, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    @Synchronized
    private fun bitmapToScreenCaptureBase64(destWidth: Double?, quality: Double?): String {
        outputStream.reset()
        val progress = Integer.min(((quality ?: 1.0) * 100).toInt(), 100)
        setupScaleDisplayBitmap(destWidth, true)?.compress(Bitmap.CompressFormat.JPEG, progress, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }

    fun addMediaSharingSocketManagers(mediaSharingSocketManager: IMediaProjectSocket) {
        // init runs before the add, and it runs again for an instance already in the set, since
        // the set only ignores the second add.
        mediaSharingSocketManager.init(this)
        mediaSharingSocketManagers.add(mediaSharingSocketManager)
    }

    fun updateConfig(bean: MediaSharingConfigBean?) {
        // Runs on the projection thread, so the new width and quality apply before the current
        // frame is encoded again and resent. A null bean keeps the previous config.
        projectionHandle.post {
            bean?.apply {
                mediaSharingConfigBean = this
            }
            val screenShotCmd = getPCScreenShotCmd(bitmapToByteArrayForPC())
            for (manager in mediaSharingSocketManagers) {
                manager.sendByteMsg {
                    screenShotCmd
                }
            }
        }
    }


    fun bitmapToByteArrayForPC(): ByteArray {
        return bitmapToByteArray(mediaSharingConfigBean?.width, mediaSharingConfigBean?.quality ?: 1.0, true)
    }

    fun destroy() {
        imageReader?.close()
        // Clearing queued callbacks before quitting stops listener calls that are still pending
        // from running after the reader is closed.
        imageReaderHandler.removeCallbacksAndMessages(null)
        imageReaderHandlerThread.quitSafely()
        // quitSafely lets messages that are already due finish, but drops delayed ones such as a
        // pending trailing sync.
        projectionHandlerThread.quitSafely()
        mediaSharingSocketManagers.clear()
    }

    fun pause() {
        this.isPause = true
    }

    fun resume() {
        this.isPause = false
    }

    fun startRecording(
        width: Int,
        height: Int,
        onSurfaceReady: ((surface: Surface) -> Unit)?
    ) {
        // With maxImages set to 1 the reader holds one image at a time, and the listener runs on
        // imageReaderHandler.
        val imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1)
        imageReader.setOnImageAvailableListener({ imageR ->
            doVSync { doFrame, quickBitmap ->
                when {
                    doFrame -> {
                        when {
                            // Converts no new image: prepareBitmap reloads
                            // ProjectionUtils.getScreenshotBitmap and the result is sent.
                            quickBitmap -> {
                                prepareBitmap()
                                syncScreen()
                            }
                            // For the frame that opened a window, the image is converted, made the
                            // display bitmap and sent.
                            consumer -> {
                                consumer = false
                                probe("imageToBitmapCache") {
                                    ProjectionUtils.imageToBitmapCache(imageR)
                                }
                                probe("prepareBitmap") {
                                    prepareBitmap()
                                }
                                probe("syncScreen") {
                                    syncScreen()
                                }
                                consumer = true
                            }
                        }
                    }
                    // Inside an open window, at most one frame per 80 ms is stored through
                    // ProjectionUtils without being sent.
                    quickBitmap -> {
                        cacheImage(imageR)
                    }
                    else -> {
                        // Discard the frame
                        imageR.acquireLatestImage().close()
                    }
                }
            }
        }, imageReaderHandler)
        onSurfaceReady?.invoke(imageReader.surface)
        this.imageReader = imageReader
    }

    private var consumer: Boolean = true

    private var lastFrameTime = System.currentTimeMillis()

    /**
     * Decides each frame. When paused the frame is dropped. With no window open, a window opens
     * and the frame is sent. With a window open, the frame is cached if 80 ms have passed since
     * the last cached frame, and dropped otherwise. Example at FPS 6: a frame at 0 ms is sent and
     * opens a window until 166 ms. Frames inside the window are cached at most every 80 ms, and at
     * 266 ms the trailing quick sync sends.
     */
    private fun doVSync(onFrame: (doFrame: Boolean, quickBitmap: Boolean) -> Unit) {
        if (isPause) {
            onFrame(false, false)
            return
        }
        if (!frameScheduled) {
            frameScheduled = true
            // Closing the window only clears the flag and arms the trailing sync. The next frame
            // that arrives opens the next window.
            projectionHandle.postDelayed({
                frameScheduled = false
                trailingSyncRunnable?.let {
                    projectionHandle.removeCallbacks(it)
                }
                trailingSyncRunnable = Runnable {
                    onFrame(true, true)
                }
                trailingSyncRunnable?.let {
                    // 延长执行
                    projectionHandle.postDelayed(it, 100L)
                }
            }, 1000L / FPS)

            onFrame(true, false)
            return
        }
        var doFrame = false
        // lastFrameTime advances only here, on cached frames, and not on sends.
        if (System.currentTimeMillis() - lastFrameTime > 80L) {
            lastFrameTime = System.currentTimeMillis()
            doFrame = true
        }
        onFrame(false, doFrame)

    }

    internal fun cacheImage(imageR: ImageReader) {
        ProjectionUtils.imageToBitmapCache(imageR)
    }

    @Synchronized
    override fun prepareBitmap() {
        // Shares the lock with both encoders, so the bitmap is only replaced between encodes.
        tempDisplayBitmap = ProjectionUtils.getScreenshotBitmap()
    }

    private fun setupScaleDisplayBitmap(destWidth: Double?, filter: Boolean): Bitmap? {
        var bitmap = tempDisplayBitmap
        // Scales only when a positive target width differs from the bitmap's width. Otherwise the
        // bitmap is returned as it is, including null.
        if (bitmap?.width != destWidth?.toInt() && (destWidth ?: 0.0) > 0) {
            tempDisplayBitmap?.run {
                paint.isFilterBitmap = filter
                // Integer math keeps the aspect ratio: a 1080x2400 bitmap at width 540 gives 540 *
                // 2400 / 1080 = 1200. Each scaled call allocates a new RGB_565 bitmap, which uses
                // 2 bytes per pixel.
                with(Bitmap.createBitmap(destWidth!!.toInt(), destWidth.toInt() * height / width, Bitmap.Config.RGB_565)) {
                    bitmap = this
                    canvas.setBitmap(this)
                    canvas.drawBitmap(this@run, Matrix().apply {
                        if (this@run.width != destWidth.toInt())
                            // Applies one scale to both axes, 540 / 1080 = 0.5 in that example.
                            setScale(destWidth.toFloat() / this@run.width, destWidth.toFloat() / this@run.width)
                    }, paint)
                }
            }
        }
        return bitmap
    }

    private val byteArrayOutputStream: ByteArrayOutputStream by lazy { ByteArrayOutputStream() }

    private val outputStream: ByteArrayOutputStream by lazy { ByteArrayOutputStream() }
    private var paint = Paint()
    private val canvas = Canvas()

    /**
     * Creates a handler on the "MediaProject" thread, where all posted encoding, sending and
     * preview work runs one task at a time.
     */
    private val projectionHandle by lazy {
        Handler(projectionHandlerThread.looper)
    }

    override fun fetchPCScreenShotCmd(callback: (shotCmd: ByteArray) -> Unit) {
        projectionHandle.post {
            callback(
                getPCScreenShotCmd(
                    bitmapToByteArrayForPC()
                )
            )
        }
    }

    /**
     * Builds a frame from a 4-byte little-endian JSON length, the JSON and the JPEG. For a
     * 50000-byte image the JSON carries "binRange":"0,50000", and the total size is 4 + JSON
     * length + 50000.
     */
    fun getPCScreenShotCmd(byteArray: ByteArray): ByteArray {
        val pcScreenShotCmd =
            ("{\"path\":\"screenshot/upLoadImage\",\"params\":{\"binRange\":\"0," + byteArray.size + "\"}}")
        val pcScreenShotCmdByte = pcScreenShotCmd.toByteArray()
        val allByte = ByteArray(4 + pcScreenShotCmdByte.size + byteArray.size)
        val headByte = int2byte(pcScreenShotCmdByte.size)
        var offset = 0
        System.arraycopy(headByte, 0, allByte, offset, headByte.size)
        offset += headByte.size
        System.arraycopy(pcScreenShotCmdByte, 0, allByte, offset, pcScreenShotCmdByte.size)
        offset += pcScreenShotCmdByte.size
        System.arraycopy(byteArray, 0, allByte, offset, byteArray.size)
        return allByte
    }


    /**
     * Runs the block and returns its result, or null when no block is given.
     */
    fun <T> probe(name: String, wh: (() -> T)?): T? {
        val cs = System.currentTimeMillis()
        val result = wh?.invoke()
        val es = System.currentTimeMillis() - cs
        val cost = "$name:$es ms"
        return result
    }

    override fun getScreenCapture(
        destWidth: String?,
        destQuality: String?,
        callback: (imageStr: String) -> Unit
    ) {
        projectionHandle.post {
            val width = if (TextUtils.isEmpty(destWidth)) null else destWidth?.toDouble()
            val quality = if (TextUtils.isEmpty(destQuality)) null else destQuality?.toDouble()
            val bitmapToScreenCaptureBase64 = bitmapToScreenCaptureBase64(width, quality)
            callback(bitmapToScreenCaptureBase64)
        }
    }

    /**
     * Encodes on the caller's thread under the encoder lock, then passes the raw JPEG bytes to
     * onTapCapture before returning them.
     */
    override fun getScreenCaptureImmediate(destWidth: String, destQuality: String): ByteArray {
        val width = if (TextUtils.isEmpty(destWidth)) null else destWidth.toDouble()
        val quality = if (TextUtils.isEmpty(destQuality)) null else destQuality.toDouble()
        val bitmapToScreenCaptureBase64 = bitmapToByteArray(width, quality, true)
        onTapCapture?.invoke(bitmapToScreenCaptureBase64)
        return bitmapToScreenCaptureBase64
    }

    @Deprecated("")
    fun getScreenCaptureImmed(
        destWidth: String?,
        destQuality: String?,
        callback: (imageByteArr: ByteArray) -> Unit
    ) {
        // Works like getScreenCaptureImmediate but is posted to the projection thread, and
        // onTapCapture is not called.
        projectionHandle.post {
            val width = if (TextUtils.isEmpty(destWidth)) null else destWidth?.toDouble()
            val quality = if (TextUtils.isEmpty(destQuality)) null else destQuality?.toDouble()
            val bitmapToScreenCaptureBase64 = bitmapToByteArray(width, quality, true)
            callback(bitmapToScreenCaptureBase64)
        }
    }

    override fun syncScreen() {
        projectionHandle.post {
            probe("getPCScreenShotCmd") {
                // Builds the frame once, and every socket is sent the same array.
                val screenShotCmd = getPCScreenShotCmd(bitmapToByteArrayForPC())
                for (manager in mediaSharingSocketManagers) {
                    manager.sendByteMsg {
                        screenShotCmd
                    }
                }
            }
        }

    }

    override fun getPreview(rectBean: RectBean?, callback: (bitmap: Bitmap?) -> Unit) {
        projectionHandle.post {
            // Reads the display bitmap when the task runs. With a rect, the bitmap is cropped by
            // ProjectionUtils. Otherwise it is passed on as it is, possibly null.
            val srBitmap = tempDisplayBitmap
            callback(
                if (srBitmap != null && rectBean != null) {
                    ProjectionUtils.croppingBitmap(srBitmap, rectBean)
                } else {
                    tempDisplayBitmap
                }
            )
        }
    }

    /**
     * Writes the lowest byte first, so 300 (0x12C) gives 0x2C, 0x01, 0x00, 0x00.
     */
    fun int2byte(res: Int): ByteArray {
        val targets = ByteArray(4)
        targets[0] = (res and 0xff).toByte() // 最低位
        targets[1] = (res shr 8 and 0xff).toByte() // 次低位
        targets[2] = (res shr 16 and 0xff).toByte() // 次高位
        targets[3] = (res ushr 24).toByte() // 最高位,无符号右移。
        return targets
    }
}
