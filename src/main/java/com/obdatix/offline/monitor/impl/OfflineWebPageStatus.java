/*
 * Tracks the outcome of a page load in a WebView and reports start, success, failure and renderer
 * loss as ReportLog events through OfflineWebMonitorUtils. onLoadUrl arms the tracker for http(s)
 * URLs by recording mLoadStartTime and clearing the outcome flags. The page callbacks then report,
 * and checkStatus mutes them before arming and after success. Reports read their project name,
 * URLs and trace id from webViewTraceInfo, which setWebViewTraceInfo must supply. Two static
 * flags, shared by every instance and never cleared in this class, make renderer-loss reporting
 * and the offline file check happen once each.
 */
package com.obdatix.offline.monitor.impl;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.obdatix.common.util.ExecutorImpl;
import com.obdatix.offline.OfflinePkgManager;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.info.WebViewTraceInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.OfflineWebMonitorUtils;
import com.obdatix.offline.monitor.base.IEnhWebResourceErrorAdapter;
import com.obdatix.offline.monitor.base.IEnhWebResourceRequestAdapter;
import com.obdatix.offline.monitor.base.IEnhWebResourceResponseAdapter;
import com.obdatix.offline.monitor.base.IWebPageStatus;
import com.obdatix.offline.utils.EnhWebUriUtils;
import com.obdatix.offline.utils.MemoryConstants;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflineStringUtils;
import com.obdatix.offline.widget.EnhOfflineWebView;

public class OfflineWebPageStatus implements IWebPageStatus {
    public final String TAG = "WebPageStatus";
    /**
     * Must be set through setWebViewTraceInfo before loads are reported; isOffline and every
     * report read their fields from it.
     */
    public WebViewTraceInfo webViewTraceInfo;

    public boolean mIsLoadFail; // 用于判断是否加载失败
    public boolean mIsLoadSuccess; // 用于判断是否加载成功
    public boolean mIsLoadFinish; // 是否加载完毕
    /**
     * Only the first onPageStarted of an instance takes the initial branch; onLoadUrl does not
     * reset this flag.
     */
    public boolean hasUploadPageStart;
    /**
     * Stays zero until onLoadUrl sees an http(s) URL, and checkStatus treats zero as nothing to
     * report.
     */
    public long mLoadStartTime; // 加载开始时间

    public static boolean hasReportRenderProcessGone = false;
    public static boolean hasUploadOfflineFileInfo = false;

    public OfflineWebPageStatus() {
    }

    private boolean isOffline() {
        return webViewTraceInfo != null && webViewTraceInfo.isOffline;
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        // Without trace info there is nothing to build a report from, so the callback is ignored.
        if (webViewTraceInfo == null) {
            return;
        }
        // A repeat start resets containerStartTime and measures from mLoadStartTime instead. Its
        // log is tagged "onPageStarted recall" and records whether the app is in the background.
        if (hasUploadPageStart) {
            webViewTraceInfo.containerStartTime = System.currentTimeMillis();
            ReportLog log = new ReportLog("PageStart")
                    .appendProjectName(webViewTraceInfo.projectName)
                    .appendUrl(webViewTraceInfo.originalUrl)
                    .appendLevel(2)
                    .append("isAppBackground", OfflinePkgManager.isAppBackground())
                    .traceId(webViewTraceInfo.traceId)
                    .append("versionName", webViewTraceInfo.versionName)
                    .appendMsg("onPageStarted recall")
                    .appendDuration(System.currentTimeMillis() - mLoadStartTime);
            // Offline loads also log the URL given to this callback as the path.
            if (isOffline()) {
                log.appendPath(url);
            }
            if (view instanceof EnhOfflineWebView) {
                log.append("isPageHidden", ((EnhOfflineWebView) view).isPagePause());
            }
            OfflineWebMonitorUtils.reportLog(TAG, log);
        } else {
            hasUploadPageStart = true;
            // The first start measures its duration from webViewTraceInfo.containerStartTime
            // rather than from mLoadStartTime.
            ReportLog log = new ReportLog("PageStart")
                    .appendProjectName(webViewTraceInfo.projectName)
                    .appendUrl(webViewTraceInfo.originalUrl)
                    .appendLevel(2)
                    .append("versionName", webViewTraceInfo.versionName)
                    .traceId(webViewTraceInfo.traceId)
                    .appendDuration(System.currentTimeMillis() - webViewTraceInfo.containerStartTime);
            if (isOffline()) {
                log.appendPath(url);
            }
            OfflineWebMonitorUtils.reportLog(TAG, log);
        }
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Any exception here ends the report and is logged, not rethrown to the WebView callback.
        try {
            // The static flag is checked and set first, so a later renderer loss in this or any
            // other instance is not reported again.
            if (hasReportRenderProcessGone) {
                return;
            }
            hasReportRenderProcessGone = true;
            ReportLog log = new ReportLog("RenderProcessGone");
            log.appendDuration(System.currentTimeMillis() - mLoadStartTime)
                    .appendUrl(view.getUrl())
                    .append("isAppBackground", OfflinePkgManager.isAppBackground())
                    .append("memoryInfo", MemoryConstants.getMemoryInfo(view.getContext()))
                    .appendLevel(0);
            if (webViewTraceInfo != null) {
                log.traceId(webViewTraceInfo.traceId);
            }
            // RenderProcessGoneDetail's didCrash and rendererPriorityAtExit need API 26, which
            // both guarded blocks require.
            if (Build.VERSION.SDK_INT >= 26) {
                String strPrecision = String.valueOf(detail.didCrash()) + detail.rendererPriorityAtExit();
                log.appendMsg(strPrecision);
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String crackMsg = "didCrash:" + detail.didCrash() + "  rendererPriorityAtExit:" + detail.rendererPriorityAtExit();
                log.appendMsg(crackMsg);
            }

            if (view instanceof EnhOfflineWebView) {
                log.append("isPageHidden", ((EnhOfflineWebView) view).isPagePause());
            }
            OfflineWebMonitorUtils.reportLoadError(log);
        } catch (Exception e) {
            OfflineWebLog.e(TAG, OfflineStringUtils.getErrorString(e));
        }
    }

    public void setWebViewTraceInfo(WebViewTraceInfo webViewTraceInfo) {
        this.webViewTraceInfo = webViewTraceInfo;
    }

    /**
     * 判定WebPageStatus状态，进度为100时上报加载成功
     *
     * @param progress 加载进度
     */
    @Override
    public void onPageLoadFinish(@Nullable String url, int progress) {
        // Ignored before onLoadUrl has armed the tracker or once success is recorded; only
        // progress 100 counts as success, and an earlier failure does not block it.
        if (checkStatus()) return;
        if (progress == 100) {
            try {
                ReportLog log = new ReportLog("H5LoadSucess");
                log.appendProjectName(webViewTraceInfo.projectName)
                        .appendDuration(System.currentTimeMillis() - mLoadStartTime)
                        .appendUrl(webViewTraceInfo.originalUrl)
                        .appendLevel(2)
                        .traceId(webViewTraceInfo.traceId);
                if (isOffline()) {
                    log.appendPath(url);
                }
                // A failed report is swallowed so the status still moves to success below.
                OfflineWebMonitorUtils.reportLoadFinish(log);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadSuccessStatus();
        }
    }

    /**
     * 判定WebPageStatus状态，上报加载错误
     *
     * @param request   请求信息
     * @param errorInfo 错误信息
     */
    @Override
    public void onLoadError(@Nullable IEnhWebResourceRequestAdapter request, @Nullable IEnhWebResourceErrorAdapter errorInfo) {
        if (checkStatus()) {
            return;
        }
        if (request == null || errorInfo == null) {
            return;
        }
        // Only this overload returns once a failure is recorded; in online mode the other two rely
        // on offlineErrorMonitor to report a single failure.
        if (mIsLoadFail) {
            return;
        }

        int errorCode = errorInfo.getErrorCode();
        String description = errorInfo.getDescription();
        Uri uri = request.getUrl();
        if (null == uri) {
            return;
        }

        String msg = "code: " + errorCode + ", desc: " + description + " uri:" + uri;
        // Offline failures are logged at level 0 with the offline URL as path, and a
        // file-not-found description can start the one-time resource scan.
        if (isOffline()) {
            ReportLog log = new ReportLog("H5LoadFailure")
                    .appendProjectName(webViewTraceInfo.projectName)
                    .appendDuration(System.currentTimeMillis() - mLoadStartTime)
                    .appendUrl(webViewTraceInfo.originalUrl)
                    .appendPath(webViewTraceInfo.offlineUrl)
                    .appendCode(errorCode)
                    .appendMsg(msg)
                    .appendLevel(0)
                    .traceId(webViewTraceInfo.traceId);
            OfflineWebMonitorUtils.reportLoadError(log);
            traceOffFileInfo(description);
        } else {
            // Online failures go through offlineErrorMonitor, which reports only while no success
            // or failure has been recorded.
            offlineErrorMonitor(msg, String.valueOf(errorCode));
        }
        // Failure does not set mIsLoadFinish, so a later progress-100 callback can still report
        // success and overwrite this state.
        loadFailStatus();
    }

    private final boolean checkMonitorDisable() {
        return false;
    }

    /**
     * Returns true when a callback should be ignored. checkMonitorDisable returns false, so this
     * happens when mLoadStartTime is 0 or success is already recorded.
     */
    private final boolean checkStatus() {
        return checkMonitorDisable()
                || mLoadStartTime == 0
                || mIsLoadFinish;
    }

    private final void loadSuccessStatus() {
        mIsLoadFail = false;
        mIsLoadSuccess = true;
        mIsLoadFinish = true;
    }

    private final void loadFailStatus() {
        mIsLoadFail = true;
        mIsLoadSuccess = false;
    }

    /**
     * @return 尚未判定加载成功或失败时为true
     */
    private boolean isLoadErrorMonitor() {
        // Example: after loadFailStatus, mIsLoadFail is true, so this returns false and
        // offlineErrorMonitor stays silent until onLoadUrl clears the flags.
        return !mIsLoadFail && !mIsLoadSuccess;
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith("http") || url.startsWith("https");
    }

    @Override
    public void onLoadUrl(@Nullable String url) {
        if (!checkMonitorDisable()) {
            if (isHttpUrl(url == null ? "" : url)) {
                // Arming restarts the clock and clears all three outcome flags so the new load can
                // be reported.
                mLoadStartTime = System.currentTimeMillis();
                mIsLoadFail = mIsLoadSuccess = mIsLoadFinish = false;
            }
        }
    }

    private void offlineErrorMonitor(String msg, String resCode) {
        if (isLoadErrorMonitor()) {
            ReportLog log = new ReportLog("H5LoadFailure");
            log.appendDuration(System.currentTimeMillis() - mLoadStartTime)
                    .appendUrl(webViewTraceInfo.originalUrl)
                    .appendMsg(msg)
                    .appendCode(resCode)
                    .appendLevel(0)
                    .traceId(webViewTraceInfo.traceId);
            OfflineWebMonitorUtils.reportLoadError(log);
        }
    }

    @Override
    public void onLoadError(@Nullable IEnhWebResourceRequestAdapter request, @Nullable IEnhWebResourceResponseAdapter errorResponse) {
        if (checkStatus()) {
            return;
        }
        if (request == null || errorResponse == null) {
            return;
        }

        Uri uri = request.getUrl();
        if (null == uri) {
            return;
        }
        // This combined text is used only on the online path; the offline log carries status and
        // reason as separate fields.
        String msg = "code = " + errorResponse.getStatusCode() + ", desc = " + errorResponse.getReasonPhrase();

        // Offline HTTP errors use the failing request URI as the path, and because this overload
        // does not check mIsLoadFail, each such error response is reported.
        if (isOffline()) {
            ReportLog log = new ReportLog("H5LoadFailure");
            log.appendPath(uri.toString())
                    .appendProjectName(webViewTraceInfo.projectName)
                    .appendDuration(System.currentTimeMillis() - mLoadStartTime)
                    .appendUrl(webViewTraceInfo.originalUrl)
                    .appendCode(errorResponse.getStatusCode())
                    .appendMsg(errorResponse.getReasonPhrase())
                    .appendLevel(0)
                    .traceId(webViewTraceInfo.traceId);
            OfflineWebMonitorUtils.reportLoadError(log);
            traceOffFileInfo(errorResponse.getReasonPhrase());
        } else {
            offlineErrorMonitor(msg, String.valueOf(errorResponse.getStatusCode()));
        }
        loadFailStatus();
    }

    @Override
    public void onLoadError(@Nullable String failingUrl, @Nullable String description) {

        if (checkStatus()) {
            return;
        }
        // An empty URL or description gives nothing to report and leaves the status unchanged.
        if (TextUtils.isEmpty(failingUrl) || TextUtils.isEmpty(description)) {
            return;
        }
        try {
            Uri uri = Uri.parse(failingUrl.trim());
            if (null == uri) {
                return;
            }
            // The project name here comes from the failing URL itself, not from webViewTraceInfo.
            String projectName = EnhWebUriUtils.getUrlOffKey(uri);

            if (isOffline()) {
                ReportLog log = new ReportLog("H5LoadFailure");
                log.appendPath(failingUrl)
                        .appendProjectName(projectName)
                        .appendDuration(System.currentTimeMillis() - mLoadStartTime)
                        .appendUrl(webViewTraceInfo.originalUrl)
                        .appendMsg(description)
                        .appendLevel(0)
                        .traceId(webViewTraceInfo.traceId);
                OfflineWebMonitorUtils.reportLoadError(log);
                traceOffFileInfo(description);
            } else {
                // Failures of this kind carry no numeric code, so -1 is sent.
                offlineErrorMonitor(description, "-1");
            }
        } catch (Exception ex) {
            // Parsing or reporting errors are only logged; loadFailStatus below still runs unless
            // the parsed Uri was null.
            OfflineWebLog.e(TAG, OfflineStringUtils.getErrorString(ex));
        }
        loadFailStatus();
    }

    private void traceOffFileInfo(String desc) {
        if (hasUploadOfflineFileInfo) {
            return;
        }
        // Only descriptions containing ERR_FILE_NOT_FOUND start the scan; null or other errors
        // return without using up the one-time flag.
        if (desc == null || !desc.contains("ERR_FILE_NOT_FOUND")) {
            return;
        }
        // The flag is set before scheduling, so further not-found errors in any instance do not
        // queue a second scan.
        hasUploadOfflineFileInfo = true;
        // The existence check runs on ExecutorImpl's io executor, and any exception it throws is
        // only logged.
        ExecutorImpl.INSTANCE.io(() -> {
            try {
                OfflineFileUtils.checkAllOffResExist();
            } catch (Exception e) {
                OfflineWebLog.d(TAG, e.getMessage());
            }
        });
    }
}
