/*
 * Drives native prefetching through a hidden web view. init builds that view, attaches the bridge
 * and loads the prefetch page. preFetch then posts a pagePreFetch event to the page, carrying the
 * FetchParams and the url's query parameters. destroy tears the view down and empties
 * PreFetchManager. The static helpers derive the route key and per-request FetchParams from a url,
 * build the storage key, and write timing logs.
 */
package com.obdatix.offline.preFetch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.obdatix.BuildConfig;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.calljs.NotifyJs;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.info.WebViewTraceInfo;
import com.obdatix.offline.log.OfflineWebLogReport;
import com.obdatix.offline.preFetch.entity.FetchParams;
import com.obdatix.offline.preFetch.entity.PreFetchParams;
import com.obdatix.offline.widget.EnhOfflineWebView;

import java.util.HashMap;
import java.util.Map;

public class PreFetchUtil {
    @SuppressLint("StaticFieldLeak")
    public static PreFetchUtil preFetchUtil;
    public EnhOfflineWebView webView;
    public JsBridgeManager mJsBridgeManager;
    public RegisterWebView registerWebView;

    public static PreFetchUtil getInstance() {
        if (preFetchUtil == null) {
            preFetchUtil = new PreFetchUtil();
        }
        return preFetchUtil;
    }

    public EnhOfflineWebView getWebView() {
        return webView;
    }

    /**
     * Keys on the hash route: a url whose fragment is /detail?id=3 gives /detail, and a url with
     * no fragment gives an empty result. A fragment that starts with ? has index 0, so it is
     * returned whole.
     */
    public static String assemblePreFetchKey(String url) {
        Uri uri = Uri.parse(url);
        String fragment = uri.getFragment();
        if (TextUtils.isEmpty(fragment)) {
            return "";
        }
        int index = fragment.indexOf("?");
        if (index > 0) {
            return fragment.substring(0, index);
        }
        return fragment;
    }

    /**
     * Takes everything after the first ? in the whole url, fragment included, and splits it on &
     * and then on the first =. For ?a=1&b=x=y it yields a=1 and b=x=y, with no decoding; a later
     * duplicate name replaces the earlier one.
     */
    private Map<String, Object> assembleBizParams(String url) {
        Map<String, Object> params = new HashMap<>();
        int index = url.indexOf("?");
        if (index > 0) {
            String paramsStr = url.substring(index + 1);
            String[] paramArray = paramsStr.split("&");
            for (String entry:paramArray) {
                String pis[] = entry.split("=", 2);
                // 无值的参数按空字符串处理
                params.put(pis[0], pis.length > 1 ? pis[1] : "");
            }
        }
        return params;
    }


    /**
     * registerWebView must be set before this call, or no extra handlers are registered on the new
     * view. containerStartTime is stamped before loading, so later finish logs count from here.
     */
    public void init(Context context, String preFetchWebUrl, String userAgent) {
        webView = new EnhOfflineWebView(new MutableContextWrapper(context));
        webView.getBlankMonitor().setEnableBlankMonitor(false);
        WebViewFactory.defWebViewSetting(webView, context, userAgent);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient());
        mJsBridgeManager = JsBridgeManager.inject(context, webView, null);
        if (registerWebView != null) {
            registerWebView.registerHandler(webView, mJsBridgeManager);
        }
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        webView.getWebTraceInfo().containerStartTime = System.currentTimeMillis();
        webView.loadUrl(preFetchWebUrl);
    }

    public void preFetch(String url,FetchParams preFetchParams) {
        PreFetchParams preFetchParam = new PreFetchParams();
        Map<String, Object> bizParams = assembleBizParams(url);
        preFetchParam.preFetchParams = preFetchParams;
        preFetchParam.bizParams = bizParams;
        NotifyJs.Companion.post(webView, "pagePreFetch", preFetchParam);
    }

    /**
     * Fields are nulled so a later init builds a fresh web view; any exception during teardown is
     * swallowed.
     */
    public void destroy() {
        try {
            if (mJsBridgeManager != null) {
                mJsBridgeManager.onContainerDestroy();
                mJsBridgeManager = null;
            }
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            PreFetchManager.clear();
        } catch (Exception e) {

        }
    }

    /**
     * Concatenates the two values with no separator: uniId 1234 and key /detail give 1234/detail.
     * A null argument gives an empty key.
     */
    public static String getPreFetchLocalDataKey(FetchParams fetchP) {
        if (fetchP == null) {
            return "";
        }
        return fetchP.preFetchUniId + fetchP.preFetchKey;
    }

    /**
     * Reads preFetchUniId as a millisecond timestamp, as getPreFetchParams sets it, and returns
     * the elapsed milliseconds as text. Non-numeric input returns an empty string.
     */
    public static String getDuration(String preFetchUniId){
        try {
            return String.valueOf(System.currentTimeMillis()-Long.parseLong(preFetchUniId));
        }catch (Exception e){
            return "";
        }
    }

    public void setRegisterWebView(RegisterWebView registerWebView) {
        this.registerWebView = registerWebView;
    }

    /**
     * params must be non-null. Duration, trace id and the offline flag are added only when trace
     * info is given, and the duration is measured from its containerStartTime.
     */
    public static void reportPreFetchFinishLog(FetchParams params,WebViewTraceInfo webViewTraceInfo){
        ReportLog reportLog = new ReportLog("RequestLocalNetworkDataSuccess");
        reportLog.appendMsg("h5获取原生预请求数据回调成功").appendUrl(params.preFetchKey);
        if (null != webViewTraceInfo) {
            reportLog.appendDuration(System.currentTimeMillis() - webViewTraceInfo.containerStartTime).traceId(webViewTraceInfo.traceId);
            reportLog.append("isOffline", webViewTraceInfo.isOffline);
        }
        OfflineWebLogReport.addLog(reportLog);
    }

    /**
     * Returns null when the url has no route key. Otherwise the current time in milliseconds
     * becomes the uniId, so two calls in the same millisecond for one route give the same storage
     * key.
     */
    public static FetchParams getPreFetchParams(String url) {
        String key = assemblePreFetchKey(url);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        FetchParams params = new FetchParams();
        params.preFetchUniId = String.valueOf(System.currentTimeMillis());
        params.preFetchKey = key;
        return params;
    }

    public interface RegisterWebView {
        void registerHandler(EnhOfflineWebView webView, JsBridgeManager mJsBridgeManager);
    }
}
