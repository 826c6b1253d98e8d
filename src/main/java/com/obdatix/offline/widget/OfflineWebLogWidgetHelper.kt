/*
 * Builds the pieces of the offline debug log widget as extensions on it: the list's adapter, the
 * float button, the collapsed and expanded sizes, and a switch listener for the gray flag.
 * LogCallback sends each log line to the main thread and adds it to the adapter that the widget's
 * list holds.
 */
package com.obdatix.offline.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.util.ScreenUtil
import com.obdatix.offline.log.Logger
import com.obdatix.offline.log.OffLogLevel
import com.obdatix.offline.utils.OfflinePackageUtil
import com.obdatix.web.offline.webview.R

/**
 * Parts of the offline debug log widget: its log adapter, float button and sizes, and the logger
 * that shows the library's log lines in it.
 */
internal fun OfflineWebLogWidget.createAdapter(context: Context): OffLogAdapter {
    // The layout manager is set here, but the caller attaches the returned adapter, and
    // LogCallback later finds it through the same list.
    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
    return OffLogAdapter()
}

internal fun OfflineWebLogWidget.createFloatView(context: Context): LogFloatLayout {
    return LogFloatLayout(context).apply { setText("log") }
}

/**
 * Collapsed, the widget is 45 dp, converted to pixels.
 */
internal fun OfflineWebLogWidget.createSizeHidden(context: Context): Int = ScreenUtil.dp2px(context, 45)

/**
 * Expanded, the widget takes half the screen height and the full screen width.
 */
internal fun OfflineWebLogWidget.createSizeHeightExpand(context: Context): Int = ScreenUtil.getScreenHeight(context) / 2

internal fun OfflineWebLogWidget.createSizeWidthExpand(context: Context): Int = ScreenUtil.getScreenWidth(context)

internal fun OfflineWebLogWidget.createProjectNames(): ArrayList<String> = ArrayList()

internal fun OfflineWebLogWidget.createGrayListener(): CompoundButton.OnCheckedChangeListener =
    CompoundButton.OnCheckedChangeListener { _, isChecked -> OfflinePackageUtil.setAppendGray(isChecked) }

/**
 * Shows each log line in the widget's list, on the main thread.
 */
class LogCallback(private val widget: OfflineWebLogWidget) : Logger {
    private val handler = Handler(Looper.getMainLooper())

    private fun add(level: Int, tag: String?, msg: String?) {
        // Lines may be logged from any thread, but the adapter may change only on the main thread,
        // so each line is posted, and it is dropped if the list is missing or holds another
        // adapter.
        handler.post {
            val adapter = widget.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? OffLogAdapter
            adapter?.addData(OfflineLog(level, tag, msg))
        }
    }

    override fun d(tag: String?, msg: String?) = add(OffLogLevel.DEBUG, tag, msg)

    override fun i(tag: String?, msg: String?) = add(OffLogLevel.INFO, tag, msg)

    override fun e(tag: String?, msg: String?) = add(OffLogLevel.ERROR, tag, msg)

    /**
     * For a throwable only its message is shown, not the stack, and a null throwable or message
     * shows as tag: null.
     */
    override fun e(tag: String?, throwable: Throwable?) = add(OffLogLevel.ERROR, tag, throwable?.message)
}
