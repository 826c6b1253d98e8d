/*
 * A draggable debug overlay for a WebView that loads offline packages. It shows the page URL, the
 * Chromium version, a trace id and, for each configured package, whether its entry file is on
 * disk. It also lists log entries and offers tools to delete packages or H5 resources, fetch
 * config, reload the page, clear cache and cookies, and toggle two package flags. The host calls
 * attach to place it, then bindWeb, then onResume on each resume. Those calls register logCallback
 * with OfflinePkgManager and schedule a refresh one second later. Tapping close shrinks the panel
 * to a floating button, and tapping that button expands it again.
 */
package com.obdatix.offline.widget

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.obdatix.offline.OfflinePkgManager
import com.obdatix.offline.log.OffWebLogManager
import com.obdatix.offline.log.OfflineWebLog
import com.obdatix.offline.utils.OfflinePackageUtil
import com.obdatix.web.offline.webview.R

import java.io.File

import tracking.click.ClickTracker

class OfflineWebLogWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val tvUrl: TextView by lazy { findViewById(R.id.tv_url) }
    private val tvOfflineInfo: TextView by lazy { findViewById(R.id.tv_base_info) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }

    private val adapter: OffLogAdapter by lazy { createAdapter(context) }

    /**
     * Lazy, so bindWeb and onResume pass the same LogCallback instance to
     * OfflinePkgManager.setLogger every time.
     */
    private val logCallback: LogCallback by lazy {
        LogCallback(this)
    }

    /**
     * Null until bindWeb runs, so every use goes through a safe call or a type check.
     */
    private var webView: WebView? = null

    /**
     * Created during init, because init adds it as a child right after inflation.
     */
    private val floatView: LogFloatLayout by lazy {
        createFloatView(context)
    }
    /**
     * 0 selects the log tab and any other value selects the tools tab, as refreshTabState reads
     * it.
     */
    private var curTab = 0

    @Suppress("DEPRECATION")
    private val sizeHidden : Int by lazy {
        createSizeHidden(context)
    }

    private val sizeHeightExpand : Int by lazy {
        createSizeHeightExpand(context)
    }

    private val sizeWidthExpand : Int by lazy {
        createSizeWidthExpand(context)
    }

    /**
     * refresh appends every project whose entry file exists, and the delete-H5 button cleans each
     * name in this list.
     */
    private val projectNames: ArrayList<String> by lazy {
        createProjectNames()
    }

    /**
     * -1 marks that no drag is in progress; onTouchEvent resets both to -1 on ACTION_UP.
     */
    private var lastRawX = -1F
    private var lastRawY = -1F

    private val llLogView : View by lazy {
        findViewById(R.id.ll_log)
    }

    private val llToolsView : View by lazy {
        findViewById(R.id.ll_tools)
    }

    private val logTab : TextView by lazy {
        findViewById(R.id.tv_tab_log)
    }
    private val toolsTab : TextView by lazy {
        findViewById(R.id.tv_tab_tools)
    }

    private val offSwitch: SwitchCompat by lazy {
        findViewById(R.id.switch_enable_off)
    }

    private val appendGraySwitch: SwitchCompat by lazy {
        findViewById(R.id.switch_gray)
    }

    private val offSwitchListener by lazy {
        // Writes the enable flag first, so the label that refreshOffSwitchText computes from
        // isChecked matches what was stored.
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            OfflinePackageUtil.setOffEnable(isChecked)
            refreshOffSwitchText()
        }
    }

    private val grayListener by lazy {
        createGrayListener()
    }

    companion object {
        fun attach(viewGroup: ViewGroup?, logView: OfflineWebLogWidget?) {
            if (viewGroup == null || logView == null) {
                return
            }
            // Removing first lets attach run again on the same group; addView fails on a view that
            // already has a parent. The 50 margin is in pixels.
            viewGroup.removeView(logView)
            (LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                // The widget sits at the bottom-end corner of the parent, 50 px above the bottom
                // edge.
                bottomMargin = 50
            }.also {
                viewGroup.addView(logView, it)
            }
        }
    }

    init {
        // Inflation must come first: the findViewById calls below and the lazy view fields resolve
        // only against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.offline_web_info_layout, this)
        addView(floatView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val llContent = findViewById<View>(R.id.ll_content)
        val flWebLog = findViewById<View>(R.id.fl_web_log)
        findViewById<View>(R.id.if_close).setOnClickListener {
            llContent.visibility = View.GONE
            floatView.visibility = View.VISIBLE
            // This sets this widget's own layoutParams, so the widget must already be attached (as
            // attach does) before close is tapped.
            layoutParams.height = sizeHidden
            layoutParams.width = sizeHidden

            flWebLog.layoutParams = flWebLog.layoutParams.apply {
                width = LayoutParams.WRAP_CONTENT
            }
        }
        // Expanding reverses the close handler: full width, sizeHeightExpand height, then refresh
        // so the info text is current.
        floatView.setClickListener {
            floatView.visibility = View.GONE
            llContent.visibility = View.VISIBLE
            layoutParams.height = sizeHeightExpand
            layoutParams.width = LayoutParams.MATCH_PARENT

            flWebLog.layoutParams = flWebLog.layoutParams.apply {
                width = LayoutParams.MATCH_PARENT
            }
            refresh()
        }

        findViewById<View>(R.id.tv_delete_offline).setOnClickListener {
            // The button stays disabled for 1000 ms, which blocks repeat taps while the cleanup
            // runs and until the delayed refresh.
            it.isEnabled = false
            OfflinePkgManager.cleanCurOffPkg()
            it.postDelayed({
                Toast.makeText(context, "离线包删除成功", Toast.LENGTH_SHORT).show()
                refresh()
                it.isEnabled = true
            }, 1000)
        }
        findViewById<View>(R.id.tv_delete_h5_res).setOnClickListener {

            // If refresh has not run yet, this cleans only the names createProjectNames returned.
            projectNames.forEach {
                OfflinePkgManager.cleanH5Res(it)
            }

            Toast.makeText(context, "离线资源删除成功", Toast.LENGTH_SHORT).show()
        }
        recyclerView.adapter = adapter
        findViewById<View>(R.id.tv_fetch_offline).setOnClickListener {
            requestOfflineConfig()
        }
        findViewById<View>(R.id.if_clear_log).setOnClickListener {
            adapter.removeAll()
        }
        // Disabled for one second; the refresh is delayed so the info is rebuilt after the reload
        // starts.
        findViewById<View>(R.id.tv_refresh).setOnClickListener {
            it.isEnabled = false
            webView?.reload()
            OfflineWebLog.d("off_web_config", "local acm config->${OfflinePkgManager.getCurConfigStr()}")
            it.postDelayed({
                refresh()
                it.isEnabled = true
            }, 1000)
        }
        // Copies the URL of the bound WebView; when none is bound, the clip text is null.
        // Returning true consumes the long press.
        tvUrl.setOnLongClickListener {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "pageUrl", webView?.url
                )
            )
            Toast.makeText(context, "url复制成功", Toast.LENGTH_SHORT).show()
            true
        }
        tvOfflineInfo.setOnLongClickListener {
            val webView = webView
            // Only EnhOfflineWebView carries webTraceInfo; for other views nothing is copied, but
            // the long press is still consumed.
            if (webView is EnhOfflineWebView) {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "traceId", webView.webTraceInfo.traceId
                    )
                )
                Toast.makeText(context, "traceId复制成功", Toast.LENGTH_SHORT).show()
            }
            true
        }
        // The two tabs and the clear-cache button are routed to onClick.
        logTab.setOnClickListener(this)
        toolsTab.setOnClickListener(this)
        findViewById<View>(R.id.tv_clear_cache).setOnClickListener(this)
        // Logs buffered before this widget existed are replayed in order into the adapter, and
        // then the buffer is reset.
        val tempLogs = OffWebLogManager.getTempLogs()
        if (tempLogs != null) {
            tempLogs.forEach {
                adapter.addData(it)
            }
            OffWebLogManager.resetTempLogs()
        }
    }

    /**
     * With isVisible false, the WebView is stored but the logger is left as it was until onResume
     * registers it.
     */
    fun bindWeb(webView: WebView?, isVisible: Boolean = true) {
        this.webView = webView

        if (isVisible) {
            OfflinePkgManager.setLogger(logCallback)
        }
    }

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        // The tabs are matched by view identity and clear-cache by view id.
        when {
            v == toolsTab -> {
                curTab = 1
                refreshTabState()
            }
            v == logTab -> {
                curTab = 0
                refreshTabState()
            }
            v.id == R.id.tv_clear_cache -> {
                webView?.clearCache(true)
                val instance = CookieManager.getInstance()
                // The removals are chained: session cookies are removed only after the all-cookies
                // callback fires, and the toast shows after both finish.
                instance.removeAllCookies {
                    instance.removeSessionCookies {
                        Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun onResume() {
        // Registering here makes this widget the logger again even when bindWeb ran with isVisible
        // false.
        OfflinePkgManager.setLogger(logCallback)
        if (floatView.visibility == View.VISIBLE) {
            // While collapsed, only the height is reset to sizeHidden. The safe call covers the
            // case where the widget is not yet attached.
            layoutParams?.height = sizeHidden
        }
        postDelayed({ refresh() }, 1000)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rrx = event.rawX
        val rry = event.rawY
        val action = event.action
        if (action == MotionEvent.ACTION_MOVE) {
            // On the first move of a drag, the last position is set to the current one, so the
            // first delta is zero and the widget does not jump.
            if (lastRawX < 0 || lastRawY < 0) {
                lastRawY = rry
                lastRawX = rrx
            }
            offsetTopAndBottom((rry - lastRawY).toInt())
            // Example: from last (100,200) to raw (110,190), the widget moves 10 px up and 10 px
            // right.
            offsetLeftAndRight((rrx - lastRawX).toInt())
            lastRawY = rry
            lastRawX = rrx
        } else if (action == MotionEvent.ACTION_UP) {
            lastRawY = -1F
            lastRawX = -1F
        }
        // Returning true claims the whole gesture, so this view keeps getting the MOVE and UP
        // events.
        return true
    }
    
    /**
     * Checks for the entry file directly inside the current package directory of bisName; a null
     * bisName counts as not downloaded.
     */
    private fun exist(bisName: String?, entryName: String?) : Boolean {
        if (bisName == null) {
            return false
        }
        val dir = OfflinePackageUtil.getCurPkgPath(bisName)
        val file = File(dir + File.separator + entryName)
        return file.exists()
    }

    @Suppress("DEPRECATION")
    private fun refresh() {
        tvUrl.text = "${webView?.url}"
        val sb = StringBuilder("chromium版本:${OfflinePackageUtil.getChromiumVersion(context)}")
        (webView as? EnhOfflineWebView)?.let {
            sb.append("\ntranceId:${it.webTraceInfo.traceId}")
        }
        // When getCurConfig returns null, only the version and trace lines are shown.
        OfflinePkgManager.getCurConfig()?.forEach {
            val exist = exist(it.projectName, it.entryName)
            sb.append("\n离线包:${it.projectName}")
                    .append("  是否下载:")
                    .append(exist)
                    .append("  版本:${it.versionName}/${it.versionCode}")
            if (exist) {
                projectNames.add(it.projectName)
            }
        }
        tvOfflineInfo.text = sb
        refreshOffSwitchState()
        refreshGrayState()
    }

    private fun refreshGrayState() {
        // The listener is detached while isChecked is synced, so the stored value is not written
        // back through the listener.
        appendGraySwitch.setOnCheckedChangeListener(null)
        appendGraySwitch.isChecked = OfflinePackageUtil.appendGray()
        appendGraySwitch.setOnCheckedChangeListener(grayListener)
    }

    private fun refreshOffSwitchState() {
        offSwitch.setOnCheckedChangeListener(null)
        offSwitch.isChecked = OfflinePackageUtil.enableOff()
        offSwitch.setOnCheckedChangeListener(offSwitchListener)
        refreshOffSwitchText()
    }

    private fun refreshOffSwitchText() {
        // The label follows the switch state, not the stored flag; refreshOffSwitchState syncs the
        // two first.
        offSwitch.text = if (offSwitch.isChecked) {
            "启用离线包"
        } else {
            "禁用离线包"
        }
    }

    private fun refreshTabState() {
        if (curTab == 0) {
            // The selected tab is bold at 20 sp and the other is plain at 18 sp.
            logTab.typeface = Typeface.DEFAULT_BOLD
            logTab.textSize = 20F
            toolsTab.typeface = Typeface.DEFAULT
            toolsTab.textSize = 18F
            llLogView.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden panel's space in the layout, so switching tabs does not
            // resize the widget.
            llToolsView.visibility = View.INVISIBLE
        } else {
            toolsTab.typeface = Typeface.DEFAULT_BOLD
            toolsTab.textSize = 20F
            logTab.typeface = Typeface.DEFAULT
            logTab.textSize = 18F
            llLogView.visibility = View.INVISIBLE
            llToolsView.visibility = View.VISIBLE
        }
    }

    private fun requestOfflineConfig() {
        OfflinePkgManager.requestConfig(true, null)
    }

}
