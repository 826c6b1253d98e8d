/*
 * A BridgeWebView that sends every loadUrl through an offline proxy, which may swap the URL,
 * records trace details, and reports load events to a page status object and a blank-screen
 * monitor. Each constructor runs init, which creates the proxy, page status, client and monitor
 * only where missing, and then installs EnhWebViewClient as the real client; later
 * setWebViewClient calls only give that client a delegate. onPause marks the page paused and stops
 * monitoring. onResume injects the native methods again, performs any reload put off by a render
 * process crash, and restarts monitoring. Load errors whose description appears in
 * WebConfigManager.blankError start blank-screen monitoring.
 */
package com.obdatix.offline.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obdatix.jsbridge.NativeImplMethodManager;
import com.obdatix.offline.OfflinePkgManager;
import com.obdatix.offline.WebConfigManager;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.WebViewTraceInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.base.IEnhWebResourceErrorAdapter;
import com.obdatix.offline.monitor.base.IEnhWebResourceRequestAdapter;
import com.obdatix.offline.monitor.base.IEnhWebResourceResponseAdapter;
import com.obdatix.offline.monitor.base.IWebPageStatus;
import com.obdatix.offline.monitor.impl.BlankMonitorImpl;
import com.obdatix.offline.monitor.impl.OfflineWebPageStatus;
import com.obdatix.offline.preFetch.PreFetchUtil;
import com.obdatix.offline.proxy.IOfflineWebViewProxy;
import com.obdatix.offline.proxy.OffWebProxyFactory;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.UrlParamsUtils;

import java.util.Map;
import java.util.Objects;

public class EnhOfflineWebView extends BridgeWebView implements ReloadOfflineWebView, IWebPageStatus {

    /**
     * Picks the final URL for each load and keeps the original URL that reloadOfflineWeb loads
     * again; created in init.
     */
    public IOfflineWebViewProxy mOfflineWebViewProxy;

    /**
     * Set as the WebView's client in initProxy; clients passed in from outside only become its
     * delegate.
     */
    public EnhWebViewClient mEnhWebViewClient;

    public BlankMonitorImpl mBlankMonitorImpl;
    /**
     * BaseWebPageHelper.keyboardFix reads this; it stays false unless setIsImmersiveSticky(true)
     * is called.
     */
    public boolean isImmersiveSticky = false;

    /**
     * Receives every load callback below; setOfflineWebPageStatus can replace it.
     */
    public OfflineWebPageStatus mWebPageStatus;

    /**
     * The same object is handed to each page status object installed, and trySwitchOfflineUrl
     * refills it on every load.
     */
    public final WebViewTraceInfo webViewTraceInfo = new WebViewTraceInfo();

    /**
     * True from onPause until the next onResume; while it is set, a render process crash puts off
     * the reload.
     */
    public boolean isPagePause;

    /**
     * Set when the render process dies while the page is paused; onResume uses it once and clears
     * it.
     */
    public boolean needReloadPage;
    public final NativeImplMethodManager implMethodManager = new NativeImplMethodManager();
    public OnBlankMonitorListener onBlankMonitorListener;

    public EnhOfflineWebView(Context context) {
        super(context);
        initProxy();
    }

    public EnhOfflineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProxy();
    }

    public EnhOfflineWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProxy();
    }

    /**
     * Each member is created only when null, so repeated calls keep the existing objects.
     * setWebViewClient also calls this because an override can run from the superclass constructor
     * before initProxy, when these fields are still null. For the same reason the final
     * webViewTraceInfo is checked for null: in that case its initializer has not run yet.
     */
    private void init() {

        if (mOfflineWebViewProxy == null) {
            mOfflineWebViewProxy = OffWebProxyFactory.getProxy(this);
        }
        if (mWebPageStatus == null) {
            mWebPageStatus = new OfflineWebPageStatus();
        }
        mWebPageStatus.setWebViewTraceInfo(webViewTraceInfo);
        if (webViewTraceInfo != null) {
            // Stores the trace id as a view tag under key -241.
            setTag(-241, webViewTraceInfo.traceId);
        }
        if (mEnhWebViewClient == null) {
            mEnhWebViewClient = new EnhWebViewClient(this, this);
        }

        if (mBlankMonitorImpl == null) {
            mBlankMonitorImpl = new BlankMonitorImpl(this);
        }
    }

    private void initProxy() {
        init();
        // Calls super directly, because this class's override would only set a delegate instead of
        // installing the client.
        super.setWebViewClient(mEnhWebViewClient);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        init();
        // The caller's client becomes a delegate, and EnhWebViewClient stays installed as the real
        // client.
        mEnhWebViewClient.setDelegate(client);
    }

    @Override
    public void loadUrl(String url) {
        String finalUrl = trySwitchOfflineUrl(url);
        super.loadUrl(finalUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String finalUrl = trySwitchOfflineUrl(url);
        super.loadUrl(finalUrl, additionalHttpHeaders);
    }

    public WebViewTraceInfo getWebTraceInfo() {
        return webViewTraceInfo;
    }

    /**
     * The status object gets the requested URL before the proxy rewrites it. Trace fields are read
     * from the proxy after its loadUrl so they describe this load. versionName changes only when a
     * package is found for the project name; otherwise it keeps the last load's value.
     */
    private String trySwitchOfflineUrl(String url) {
        mWebPageStatus.onLoadUrl(url);
        String finalUrl = mOfflineWebViewProxy.loadUrl(url);
        String bisName = mOfflineWebViewProxy.getBisName();
        webViewTraceInfo.offlineUrl = mOfflineWebViewProxy.getOfflineUrl();
        webViewTraceInfo.projectName = bisName;
        webViewTraceInfo.originalUrl = mOfflineWebViewProxy.getOriginalUrl();
        webViewTraceInfo.isOffline = mOfflineWebViewProxy.isOffline();
        if (!TextUtils.isEmpty(bisName)) {
            OffPkgInfo offPkg = CurOffPkgManager.getInstance().getCurOffPkgInfo(bisName);
            if (offPkg != null) {
                webViewTraceInfo.versionName = offPkg.versionName;
            }
        }
        return append2Gray(finalUrl);
    }

    private String append2Gray(String url) {
        try {
            if (OfflinePackageUtil.appendGray() && UrlParamsUtils.isOnlineUrl(url)) {
                String offlineHost = OfflinePkgManager.getOfflineHost();
                if (!TextUtils.isEmpty(offlineHost) && url.startsWith(offlineHost)) {
                    return UrlParamsUtils.appendStandardParam(url, "gray", true);
                }
            }
        } catch (Exception ignore) {

        }
        return url;
    }

    @Override
    public void reloadOfflineWeb() {
        // Loads the proxy's original URL through super.loadUrl, skipping trySwitchOfflineUrl, so
        // the trace fields keep their values. needClearHistory is set on the client afterwards.
        // With an empty original URL nothing loads, but the message is still logged.
        String originalUrl = mOfflineWebViewProxy.getOriginalUrl();
        if (!TextUtils.isEmpty(originalUrl)) {
            super.loadUrl(originalUrl);
            if (mEnhWebViewClient != null) {
                mEnhWebViewClient.needClearHistory = true;
            }
        }
        OfflineWebLog.i("EnhOfflineWebView", "重新加载h5：" + originalUrl);
    }


    public void setIsImmersiveSticky(boolean immersiveSticky) {
        isImmersiveSticky = immersiveSticky;
    }

    public boolean isImmersiveSticky() {
        return isImmersiveSticky;
    }

    public boolean isPagePause() {
        return isPagePause;
    }


    public IOfflineWebViewProxy getOfflineWebViewProxy() {
        return mOfflineWebViewProxy;
    }

    public BlankMonitorImpl getBlankMonitor() {
        return mBlankMonitorImpl;
    }

    @Override
    public void onLoadError(IEnhWebResourceRequestAdapter request, IEnhWebResourceErrorAdapter error) {
        mWebPageStatus.onLoadError(request, error);
        // The description must equal a configured entry exactly before the monitor starts.
        if (isBlankError(error.getDescription())) {
            OfflineWebLog.d("白屏检测", "捕捉到当前页面加载错误，尝试开始检测，错误内容：" + error.getDescription());
            mBlankMonitorImpl.startBlankMonitor();
        } else {
            OfflineWebLog.d("白屏检测", "错误内容不在配置项内，错误内容：" + error.getDescription());
        }
    }

    @Override
    public void onLoadError(String request, String error) {
        mWebPageStatus.onLoadError(request, error);
        // String errors carry their description after ", desc = ". For example, "code = -2, desc =
        // net::ERR_NAME_NOT_RESOLVED" gives split[1] = "net::ERR_NAME_NOT_RESOLVED". Without the
        // marker, only the status object is told.
        String[] split = error.split(", desc = ");
        if (split.length > 1) {
            if (isBlankError(split[1])) {
                OfflineWebLog.d("白屏检测", "捕捉到当前页面加载错误，尝试开始检测，错误内容：" + split[1]);
                mBlankMonitorImpl.startBlankMonitor();
            } else {
                OfflineWebLog.d("白屏检测", "错误内容不在配置项内，错误内容：" + split[1]);
            }
        }
    }

    /**
     * An exact, case-sensitive match against each configured entry; an empty list always gives
     * false.
     */
    private boolean isBlankError(String error) {
        for (String s : WebConfigManager.blankError) {
            if (Objects.equals(error, s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadError(IEnhWebResourceRequestAdapter request, IEnhWebResourceResponseAdapter errorResponse) {
        mWebPageStatus.onLoadError(request, errorResponse);
        // For HTTP error responses, the reason phrase is what gets compared with the configured
        // list.
        if (isBlankError(errorResponse.getReasonPhrase())) {
            OfflineWebLog.d("白屏检测", "捕捉到当前页面加载错误，尝试开始检测，错误内容：" + errorResponse.getReasonPhrase());
            mBlankMonitorImpl.startBlankMonitor();
        } else {
            OfflineWebLog.d("白屏检测", "错误内容不在配置项内，错误内容：" + errorResponse.getReasonPhrase());
        }
    }

    @Override
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // A view with no URL is ignored completely, including the status report.
        if (TextUtils.isEmpty(view.getUrl())) {
            return;
        }
        // A crash in the pre-fetch web view only destroys the pre-fetch instance; no reload
        // happens and nothing is reported.
        if (view == PreFetchUtil.getInstance().getWebView()) {
            PreFetchUtil.getInstance().destroy();
            return;
        }
        // While paused, the reload waits for onResume instead of running on a hidden page.
        if (isPagePause) {
            needReloadPage = true;
        } else {
            reload();
        }
        mWebPageStatus.onRenderProcessGone(view, detail);
    }

    @Override
    public void onLoadUrl(@Nullable String finalUrl) {
        mWebPageStatus.onLoadUrl(finalUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        mWebPageStatus.onPageStarted(view, url);
        // Injects on every page start; onPageLoadFinish injects again only if no injection took
        // place.
        implMethodManager.inject(this);

    }

    @Override
    public void onPageLoadFinish(@Nullable String finalUrl, int progress) {
        mWebPageStatus.onPageLoadFinish(finalUrl, progress);
        if (!implMethodManager.hasInject()) {
            implMethodManager.inject(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Injects again only when returning from a pause; a first resume with isPagePause still
        // false skips this.
        if (isPagePause) {
            implMethodManager.inject(this);
        }
        isPagePause = false;
        // Clears the flag before reloading, so the put-off reload happens once.
        if (needReloadPage) {
            needReloadPage = false;
            reload();
        }
        onPageResume();
    }

    private void onPageResume() {
        if (mBlankMonitorImpl != null) {
            // Monitoring is enabled before it starts; onPageStop does the reverse, stopping first
            // and then disabling.
            mBlankMonitorImpl.setEnableBlankMonitor(true);
            mBlankMonitorImpl.startBlankMonitor();
            OfflineWebLog.d("blankMonitorRunnable", "h5页面可见，开始白屏检测, url:" + getUrl());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPagePause = true;
        onPageStop();
    }

    private void onPageStop() {
        if (mBlankMonitorImpl != null) {
            mBlankMonitorImpl.stopBlankMonitor();
            mBlankMonitorImpl.setEnableBlankMonitor(false);
            OfflineWebLog.d("blankMonitorRunnable", "h5页面不可见，停止白屏检测, url:" + getUrl());
        }
    }


    /**
     * A null argument is ignored and the current status object stays.
     */
    public void setOfflineWebPageStatus(OfflineWebPageStatus webPageStatus) {
        if (webPageStatus != null) {
            mWebPageStatus = webPageStatus;
            mWebPageStatus.setWebViewTraceInfo(webViewTraceInfo);
        }

    }

    public void addOnBlankMonitorListener(OnBlankMonitorListener onBlankMonitorListener) {
        this.onBlankMonitorListener = onBlankMonitorListener;
    }

    @Override
    public void destroy() {
        // After the WebView itself is destroyed, blank monitoring stops and the proxy is
        // destroyed.
        super.destroy();
        mBlankMonitorImpl.stopBlankMonitor();
        OfflineWebLog.d("白屏检测", "容器销毁 停止检测");
        mOfflineWebViewProxy.destroy();

    }

    public interface OnBlankMonitorListener {
        void onBlankMonitor(boolean isBlank);
    }

}
