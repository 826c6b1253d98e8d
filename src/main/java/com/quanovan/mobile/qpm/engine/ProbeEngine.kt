/*
 * Collects monitoring records and forwards them to a probe service on a dedicated "Probe"
 * background thread. add queues a record and commit later drains the queue into the service in
 * arrival order; push forwards a single record on that thread without queuing, and pushSyncNow
 * calls the service directly on the caller's thread. init must run first to set the service: until
 * then probeService is null and every forward is skipped.
 */
package com.quanovan.mobile.qpm.engine

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Queue

object ProbeEngine {

    /**
     * Only read or written inside blocks posted to handler, so all access runs on the single Probe
     * thread even though LinkedList has no locking of its own.
     */
    private val queue: Queue<Any> = LinkedList<Any>()
    const val TAG = "QPM"
    private const val PUSH_COUNT_KEY = "APM_PUSH_COUNT"
    private const val DAY_KEY = "APM_DAY"
    val handler: Handler
    private var probeService: IProbeService? = null
    private var application: Application? = null
    private var needUpdateCount = false
    private var isSameDay = false
    private var lastPushTime: Long = 0
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    init {
        val handlerThread = HandlerThread("Probe")
        handlerThread.start()
        // The handler is public so probes can receive callbacks on this same thread;
        // FPSNPlugsProbe registers its frame-metrics listener with it.
        handler = Handler(handlerThread.looper)
    }

    private fun runOnHandler(r: (() -> Unit)) {
        handler.post {
            r()
        }
    }

    private fun pushToService(bean: Any) {
        probeService?.update(bean, false)
    }

    fun add(bean: Any) {
        runOnHandler {
            queue.add(bean)
        }
    }

    /**
     * Because commit is posted after earlier add calls on the same looper, those records are
     * drained too. needSend is set only when the first poll returns a record, so flush runs once
     * after a non-empty drain and not at all on an empty queue.
     */
    fun commit() {
        runOnHandler {
            var needSend = false
            var poll = queue.poll()
            poll?.run { needSend = true }
            while (poll != null) {
                pushToService(poll)
                poll = queue.poll()
            }
            if (needSend) {
                flush()
            }
        }
    }

    private fun flush() {
    }

    fun init(context: Application, probeService: IProbeService, appId: String) {
        ProbeEngine.application = context
        ProbeEngine.probeService = probeService
        probeService?.init(context, appId)
    }

    fun push(value: Any) {
        handler.post {
            pushToService(value)
            flush()
        }
    }

    /**
     * Skips both the thread and the queue, and passes true to update where the other paths pass
     * false.
     */
    fun pushSyncNow(value: Any) {
        probeService?.update(value, true)
    }

}
