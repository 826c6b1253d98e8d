/*
 * Detects whether a web view is showing a blank white or gray page by drawing the upper half of it
 * into a bitmap and scanning five horizontal bands for exact pixel colours. run() first turns away
 * pages that can go back, are scrolled or are not visible, then hands the private worker runnable
 * to the manager's executor or a new thread. The worker draws the view on the main looper while it
 * waits on a latch, then scores each band with snapshotBlankCheck. A blank result reloads and
 * isolates offline pages, uploads a JPEG of the capture and reports a WhiteScreen log. A normal
 * result clears the offline white-screen mark. stop() sets a volatile flag that the worker polls,
 * and reset() clears it.
 */
package com.obdatix.offline.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.offline.OfflineWebManager
import com.obdatix.offline.info.ReportLog
import com.obdatix.offline.info.UploadImageResp
import com.obdatix.offline.log.OfflineWebLog
import com.obdatix.offline.proxy.IOfflineWebViewProxy
import com.obdatix.offline.request.OfflineService
import com.obdatix.offline.widget.EnhOfflineWebView
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

/**
 * 白屏检测
 */
class BlankMonitorRunnable(
    val view: EnhOfflineWebView,
    private val webViewProxy: IOfflineWebViewProxy,
    private val onFinished: (Boolean, Boolean) -> Unit,
) : Runnable {
    /**
     * Page URL captured once at construction; whiteScreen reports it as the path for offline
     * pages, so later navigation in the view does not change it.
     */
    private var h5Url: String? = view.url

    /**
     * Written by stop() and reset() and read on the worker thread, so it is volatile to make the
     * interrupt visible across threads.
     */
    @Volatile
    private var isInterrupt = false

    /**
     * 标题栏高度
     */
    private val titleBarHeight: Int by lazy {
        // Computed on first use as 44 times the display's scaledDensity plus 0.5, truncated; with
        // a scaledDensity of 3 that is 132 px. It sets the end of the first band.
        dp2pxs(view.context, 44f).toInt()
    }

    companion object {
        /**
         * Companion fields are shared by every instance; uploadUrl is the endpoint uploadImage
         * posts screenshots to.
         */
        var uploadUrl = "https://upload.example/uploadCenter/oss/update/file"

        /**
         * 是否为第一次启动白屏检测
         */
        var isFirstBlankCheck = true
    }

    /**
     *  白屏监测线程
     */
    private val runnable: Runnable by lazy {
        Runnable {
            try {
                val offline = webViewProxy.isOffline()
                // Repeats the gating in run(), because the page may have scrolled or been hidden
                // between dispatch and the start of the worker.
                if (view.scrollY > 0 || !view.isAttachedToWindow || !view.getLocalVisibleRect(
                        Rect()
                    )
                ) {
                    //规避一下，有些页面滚动距离已经>0了的情况
                    finished(isWhite = false, offline = offline)
                    return@Runnable
                }

                val timeMillis = System.currentTimeMillis()
                val log = ReportLog("StartCheckWhiteScreen").append(
                    "timeMillis",
                    timeMillis
                ).append(
                    "desc",
                    "开始白屏检测"
                ).traceId(view.webTraceInfo.traceId)
                OfflineWebLog.report(log)
                val width = view.measuredWidth
                // Only the upper half of the measured view is captured and scanned.
                val height = view.measuredHeight / 2
                // Returns without calling onFinished when a size is negative or stop() was called,
                // and clears the flag so this instance can run again.
                if (height < 0 || width < 0 || isInterrupt) { //中断白屏检测
                    reset()
                    return@Runnable
                }
                if (!view.isAttachedToWindow) {
                    finished(isWhite = false, offline = offline)
                    return@Runnable
                }
                if (!view.getLocalVisibleRect(Rect())) {
                    //是否可见，如果不可见，就中断当前的检测
                    reset()
                    return@Runnable
                }
                // ARGB_8888 keeps pixel values exact for the colour comparison.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // view.draw must run on the main thread, so drawing is posted to the main looper
                // and this worker thread blocks on the latch until it ends; countDown sits in
                // finally so a draw that throws still releases the wait.
                val drawLatch = CountDownLatch(1)
                Handler(Looper.getMainLooper()).post {
                    try {
                        view.draw(canvas)
                    } catch (e: Exception) {
                        OfflineWebLog.e("BlankMonitorRunnable", e.message)
                    } finally {
                        drawLatch.countDown()
                    }
                }
                drawLatch.await()
                val reportLog = OfflineWebLog.newLog(
                    view.webTraceInfo.traceId, "截屏完成开始白屏检测",
                    "检测时间：" + (System.currentTimeMillis() - timeMillis) + "ms"
                )
                OfflineWebLog.report(reportLog)
                //是否开启沉浸式
                val isImmersiveSticky = view.isImmersiveSticky()
                // 状态栏的高度
                val statusBarHeightVale = if (isImmersiveSticky) getStatusBarHeight() else 0
                var whitePer = 0f
                var grayPer = 0f
                //依次对每一块检测白屏、灰屏
                for (i in 0 until 5) {
                    OfflineWebLog.d("BlankMonitor", "开始分块检测 $i")
                    if (isInterrupt) {
                        bitmap.recycle()
                        OfflineWebLog.d("BlankMonitor", "中断检测")
                        return@Runnable
                    }
                    val statusBarHeight = statusBarHeightVale + titleBarHeight
                    // Band 0 runs from the status bar offset to the end of the title bar, and the
                    // remaining height is split into four equal bands. Example: height 1000, no
                    // immersive status bar and a title bar of 132 give blockHeight 217, so the
                    // bands span 0–132, 132–349, 349–566, 566–783 and 783–1000; a remainder from
                    // the integer division leaves up to three bottom rows unscanned.
                    val blockHeight = (height - statusBarHeight) / 4
                    val startY: Int
                    val endY: Int
                    if (i == 0) {
                        //第一块为标题栏区域
                        startY = statusBarHeightVale
                        endY = statusBarHeight
                    } else {
                        startY = statusBarHeight + (i - 1) * blockHeight
                        endY = statusBarHeight + i * blockHeight
                    }

                    val result = snapshotBlankCheck(
                        bitmap = bitmap,
                        startY = startY,
                        endY = endY
                    )
                    // A band counts as blank only if at least 99.99% of its pixels are white or at
                    // least 99.99% are gray; the first band that fails ends the scan early with a
                    // normal result.
                    if (result[0] >= 99.99f || result[1] >= 99.99f) {
                        whitePer += result[0]
                        grayPer += result[1]
                    } else {
                        //中断循环
                        bitmap.recycle()
                        finished(isWhite = false, offline = offline)

                        val reportLog =
                            OfflineWebLog.newLog(view.webTraceInfo.traceId, "单次检测结束,页面正常")
                        OfflineWebLog.report(reportLog)
                        return@Runnable
                    }
                }
                var isWhite = false
                // Each blank band adds about 100 to one of the sums, so passing 499.99 needs all
                // five bands blank in the same colour; three white bands and two gray ones give
                // 300 and 200, and the page is treated as normal.
                if (whitePer > 499.99f || grayPer > 499.99) {
                    val cost = System.currentTimeMillis() - timeMillis
                    val desc = "白屏检测占比 ${whitePer / 5}% 灰屏检测占比 ${grayPer / 5}% cost:${cost}ms"
                    val checkTime = timeMillis - view.webTraceInfo.containerStartTime
                    if (view.isAttachedToWindow) {
                        // The reload and the toast touch the web view, so they are posted to the
                        // main thread, and they are skipped if the page has scrolled or gained
                        // back history by then.
                        view.post {
                            if (view.scrollY <= 0 && !view.canGoBack()) {
                                if (offline) {
                                    webViewProxy.reLoadUrl(true)
                                    //离线包隔离和通知白屏
                                    OfflinePackageUtil.offlineWhiteScreen(
                                        webViewProxy.bisName,
                                        webViewProxy.simpleUrl
                                    )
                                }
                                if (OfflineWebManager.getInstance().isDebug()) {
                                    Toast.makeText(
                                        view.context.applicationContext, "检测到白屏了",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }

                    //上传截屏
                    try {
                        // Exceptions from the upload are swallowed, so the result is still marked
                        // white and onFinished still runs.
                        uploadImage(
                            bitmap = bitmap,
                            checkTime = checkTime,
                            offline = offline,
                            msg = desc
                        )
                    } catch (e: Exception) {
                    }
                    isWhite = true
                } else {
                    // 页面正常
                    if (offline) {
                        // A normal check of an offline page clears that page's white-screen mark
                        // in OfflinePackageUtil.
                        OfflinePackageUtil.clearWhiteScreenMark(webViewProxy.simpleUrl)
                    }

                    val reportLog =
                        OfflineWebLog.newLog(view.webTraceInfo.traceId, "白屏检测结束,页面正常")
                    OfflineWebLog.report(reportLog)
                }
                bitmap.recycle()

                finished(isWhite = isWhite, offline = offline)
            } catch (e: Exception) {
                e.printStackTrace()
                OfflineWebLog.e("BlankMonitorRunnable", e.message)
            }
        }
    }

    /**
     * 检测结束 , 回调给上层
     */
    private fun finished(isWhite: Boolean, offline: Boolean) {
        // Called only from the worker, so onFinished runs on that background thread rather than on
        // the main thread.
        onFinished.invoke(isWhite, offline)
        reset()
        OfflineWebLog.d("BlankMonitor", "检测结束  ${if (isWhite) "检测到白屏" else "页面正常"}")
    }

    /**
     * 获取状态栏高度
     */
    @SuppressLint("InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name; if the identifier is not
        // found the height stays 0.
        val resourceId = view.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = view.context.resources.getDimensionPixelSize(resourceId)
        }

        return result
    }

    private fun log(msg: String?) {
        if (OfflineWebManager.getInstance().isDebug) {
            OfflineWebLog.d("BlankMonitorRunnable", msg ?: "")
        }
    }

    private fun reset() {

        // Clears the interrupt flag so that a stop() from an earlier check does not cancel a later
        // check on this instance.
        isInterrupt = false

    }

    /**
     * 计算灰屏空白占比
     */
    private fun snapshotBlankCheck(
        bitmap: Bitmap,
        startY: Int,
        endY: Int,
    ): Array<Float> {
        // Returns the white and gray percentages, each from 0 to 100, for rows startY until endY
        // across the full bitmap width.
        val current = System.currentTimeMillis()
        //总像素
        val totalPx = bitmap.width * (endY - startY).toFloat()


        var grayPx = 0 //灰色像素点数
        var whitePx = 0 //白色像素点数
        for (x in 0 until bitmap.width) {
            for (y in startY until endY) {
                // Rows past the bottom of the bitmap are not read, but totalPx is still based on
                // endY - startY.
                if (y >= bitmap.height) break
                val pixel = bitmap.getPixel(x, y)
                // Only exact colour matches count: the pixel value -1 increments the white counter
                // and -591880 the gray counter, and any other value counts toward neither.
                when (pixel) {
                    -1 -> whitePx++
                    -591880 -> grayPx++
                    else -> {
                    }
                }
            }
        }
        log("once check for time: " + (System.currentTimeMillis() - current))
        // With ten or fewer matches of each colour the band reports 0/0. Example: width 1080 and
        // 217 rows give a totalPx of 234360, and if all of them are white then whitePer is 100.
        if (whitePx > 10 || grayPx > 10) {
            val whitePer = whitePx / totalPx * 100
            val grayPer = grayPx / totalPx * 100
            log("白屏检测占比$whitePer grayPer:$grayPer")
            // A page that scrolled during the scan gets 0/0, which makes the caller finish with a
            // normal result.
            if (view.scrollY > 0) {
                //如果当前滑动距离>0了, 中断此次白屏检测
                log("scrollY:${view.scrollY}")
                return arrayOf(0f, 0f)
            }
            return arrayOf(whitePer, grayPer)
        }
        return arrayOf(0f, 0f)
    }

    private fun uploadImage(
        bitmap: Bitmap,
        checkTime: Long,
        offline: Boolean,
        msg: String?,
    ) {
        val baos = ByteArrayOutputStream() //质量压缩方法
        // The capture is encoded as JPEG at quality 60 in memory, then sent as the multipart
        // "file" part under a timestamped name.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)

        val body = baos.toByteArray()
        val multipartBody = MultipartBody.Part.createFormData(
            "file",
            "whiteScreen-${System.currentTimeMillis()}.jpg",
            body.toRequestBody("multipart/form-data".toMediaTypeOrNull(), 0, body.size)
        )

        val bucket = MultipartBody.Part.createFormData("bucket", "qts-file")
        // There is no observeOn, so both callbacks run on an io scheduler thread rather than on
        // the main thread.
        DiscipleHttp.create(OfflineService::class.java).uploadImage(
            uploadUrl,
            multipartBody,
            bucket
        ).subscribeOn(Schedulers.io())
            .subscribe({ result: Response<BaseResponse<UploadImageResp>> ->
                val url = result.body()?.data?.url

                // A WhiteScreen report is sent whether or not the body reports success, with a
                // null image address if the body or its data is missing; a transport error instead
                // reports an empty address with the desc "白屏上传失败".
                whiteScreen(
                    imageUrl = url,
                    desc = "",
                    checkTime = checkTime,
                    offline = offline,
                    msg = msg
                )
                if (result.body()?.success == true) {
                    log("白屏上传成功: ${result.body()?.data?.url}")
                } else {
                    log("白屏上传失败了: ${result.body()?.msg}")
                }
            }) { t: Throwable ->
                whiteScreen(
                    imageUrl = "", desc = "白屏上传失败",
                    checkTime = checkTime,
                    offline = offline,
                    msg = msg
                )
                log("白屏上传失败: ${t.message}")
            }
        // Recycling right after subscribing is possible because the request uses only the
        // compressed byte array.
        bitmap.recycle()
    }

    private fun whiteScreen(
        imageUrl: String?,
        desc: String? = null,
        checkTime: Long,
        offline: Boolean,
        msg: String?,
    ) {
        // Level-0 WhiteScreen report carrying the original URL, the detection message, the image
        // address and the trace id.
        val whiteScreenLog = ReportLog("WhiteScreen").appendUrl(webViewProxy.originalUrl).appendMsg(msg)
            .appendLevel(0).append(
                "imageUrl",
                imageUrl
            ).append("desc", desc).traceId(view.webTraceInfo.traceId)
        // checkTime is the time from container start to the start of the check; values that are
        // not positive are left out.
        if (checkTime > 0) {
            whiteScreenLog.append("checkTime", checkTime)
        }
        // Offline pages also carry the package name and the URL captured at construction.
        if (offline) {
            //离线包白屏,需要上传离线包信息
            whiteScreenLog.appendProjectName(webViewProxy.bisName).appendPath(h5Url)
        }

        val originUrl = webViewProxy.originalUrl
        if (originUrl != null) {
            try {
                val uri = Uri.parse(originUrl)
                val fragment = uri.fragment
                if (!TextUtils.isEmpty(fragment)) {
                    // The page name comes from the URL fragment, cut at its first "?": a fragment
                    // of "/order?id=3" gives "/order". A fragment that starts with "?" gives an
                    // indexOf of 0 and is kept whole. Without a fragment the whole original URL is
                    // used, and a parse error leaves the name out.
                    val indexOf = fragment?.indexOf("?") ?: 0
                    if (indexOf > 0) {
                        //带有?参数
                        whiteScreenLog.append("name", fragment?.substring(0, indexOf))
                    } else {
                        whiteScreenLog.append("name", fragment)
                    }
                } else {
                    //页面Url
                    whiteScreenLog.append("name", originUrl)
                }
            } catch (ignored: Exception) {
            }
        }
        // Reports the stored white-screen count for this package and page plus one.
        whiteScreenLog.append(
            "白屏次数",
            OfflinePackageUtil.whiteScreenCount(
                webViewProxy.bisName,
                webViewProxy.simpleUrl
            ) + 1
        )

        OfflineWebLog.report(whiteScreenLog)
    }

    override fun run() {
        try {

            val canGoBack = view.canGoBack()
            val scrollY = view.scrollY
            log("webView滑动距离 scrollY: $scrollY  canGoBack:$canGoBack")

            // Pages with back history, a scroll offset or no visible area are reported as normal
            // at once, with no capture started.
            if (canGoBack || scrollY > 0 || !view.getLocalVisibleRect(Rect())) {
                onFinished.invoke(false, webViewProxy.isOffline())
                return
            }

            // The worker runs on the manager's executor when one is set, otherwise on a new
            // thread, so run() never waits on the draw latch.
            if (OfflineWebManager.getInstance().executor != null) {
                OfflineWebManager.getInstance().executor.execute(runnable)
            } else {
                Thread(runnable).start()
            }

            // isFirstBlankCheck is shared by all instances and only changes from true to false
            // here, on the first dispatched check.
            if (isFirstBlankCheck) {
                isFirstBlankCheck = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
            OfflineWebLog.e("BlankMonitorRunnable", e.message)
        }
    }

    fun stop() {
        // Only sets the flag. The worker checks it before capturing and before each band, then
        // exits without calling onFinished.
        isInterrupt = true
    }

    /**
     * Multiplies by the display's scaledDensity and adds 0.5 so that the caller's toInt rounds to
     * the nearest pixel.
     */
    fun dp2pxs(context: Context, spValue: Float): Float {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }
}
