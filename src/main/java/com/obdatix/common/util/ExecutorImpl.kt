package com.obdatix.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程切换：io 在后台线程池执行，ui 在主线程执行
 */
object ExecutorImpl {
    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun io(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    fun ui(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    fun uiDelay(delayMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
