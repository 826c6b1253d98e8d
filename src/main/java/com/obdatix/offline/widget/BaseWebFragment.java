/*
 * Runs a web page inside a fragment, using a WebView taken from a shared pool, and tears that
 * WebView down when the fragment's view is destroyed. onCreate reads the arguments, then
 * onViewCreated runs a fixed chain of setup steps: a subclass attaches the view, settings and the
 * JS bridge are applied, the web clients and local-asset loader are installed, URL flags set the
 * navigation bar or immersive mode, and loading starts. Loading is either immediate when visible
 * or deferred to a main-thread idle moment. Visibility changes drive resume and pause, the first
 * load and an optional close-after-jump. Main-frame load errors and network changes show, hide or
 * retry an error view, with a capped loading dialog.
 */
package com.obdatix.offline.widget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.WebViewAssetLoader;

import com.obdatix.biz.jsbridge.bridges.StatusBarSubscribe;
import com.obdatix.common.QComponentManager;
import com.obdatix.common.commonwidget.QEmptyView;
import com.obdatix.common.network.QtsNetworkStateReceiver;
import com.obdatix.common.util.ExecutorImpl;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.calljs.CallJsLifeCycleChanged;
import com.obdatix.jsbridge.calljs.NotifyJs;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.IPageHandler;
import com.obdatix.jsbridge.handler.QtsBaseBridgeHandler;
import com.obdatix.jsbridge.handler.QtsJsDefaultHandler;
import com.obdatix.lib.base.mvvm.BaseViewModelFragment;
import com.obdatix.offline.WebConfigManager;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.base.IEnhWebResourceErrorAdapter;
import com.obdatix.offline.monitor.base.IEnhWebResourceRequestAdapter;
import com.obdatix.offline.monitor.impl.BlankMonitorImpl;
import com.obdatix.offline.monitor.impl.OfflineWebPageStatus;
import com.obdatix.offline.preFetch.PreFetchManager;
import com.obdatix.offline.preFetch.entity.FetchParams;
import com.obdatix.offline.webAsset.LocalFileHandler;
import com.obdatix.offline.webviewpool.WebViewPool;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import bridge.core.route.MessageHandler;

/**
 * Subclasses must implement parseArguments, which runs first in onCreate and is the only place
 * here that sets pageUrl, and initWebView, which receives the pooled view. They must also assign
 * errorNetView, because the error paths use it without a null check.
 */
public abstract class BaseWebFragment extends BaseViewModelFragment implements QtsNetworkStateReceiver.NetChangeListener, IPageHandler, QtsWebViewClient.QtsWebViewClientListener {
    public static final String PRE_FETCH_PARAMS = "fetchParams";
    /**
     * Set on the first visible callback that has a WebView, so hide callbacks before any show skip
     * bridge and WebView pausing.
     */
    public boolean hasInit = false;
    public EnhOfflineWebView webView;
    public JsBridgeManager mJsBridgeManager;
    public String pageUrl;
    public FetchParams fetchParams;
    public boolean isAppNavVisible = true;
    public boolean hasSetAppNavTitle = false;
    public BaseWebPageHelper baseWebPageHelper;
    public boolean closeAfterJump;
    /**
     * Set by onPageFinish and never reset. Both the render nudge and the close-after-jump check
     * wait for it.
     */
    public boolean hasLoadFinish;
    public OffWebChromeClient webChromeClient;
    public QEmptyView errorNetView;
    public WebViewAssetLoader mAssetLoader;
    public LocalFileHandler localFileHandler;
    public QtsNetworkStateReceiver mNetworkStateReceiver;
    public QtsWebViewClient webViewClient;

    /**
     * Holds the one live 10-second loading timeout. A new countdown or dismissLoading disposes the
     * previous one.
     */
    public Disposable loadingDisposable;
    /**
     * Time recorded when the fragment is created. It is copied into the WebView trace info, and
     * onVisibilityChanged replaces it when the first load is deferred until the page becomes
     * visible.
     */
    public long containerStartTime;
    public boolean showFirstLoadLoading;

    /**
     * Delayed fallback that copies the document title into the nav bar. It is kept so
     * onDestroyView can cancel it.
     */
    public Runnable setDefTitleRunnable;

    /**
     * 解析参数
     */
    public abstract void parseArguments();

    /**
     * 初始化webView
     */
    public abstract void initWebView(@NonNull View view);

    /**
     * 页面初始化
     */
    public void initView(@NonNull View view) {
    }

    /**
     * 初始化webcheck
     */
    public void initBlankMonitor() {
        // Does nothing without a WebView. The listener forwards blank-screen results to
        // blankMonitorCallback, which subclasses may override.
        if (webView != null) {
            webView.addOnBlankMonitorListener(this::blankMonitorCallback);
        }
    }

    public void initBridgeManager() {
        // Must run before afterWebInit, which writes the prefetch id into this manager's cache. JS
        // "callNative" messages and unmatched messages both go to the same dispatcher.
        mJsBridgeManager = JsBridgeManager.inject(getActivity(), webView, getPageHandler());
        //注册需要交互的方法
        webView.registerHandler("callNative", new QtsBaseBridgeHandler(mJsBridgeManager.getMessageDispatcher(), webView));
        webView.setDefaultHandler(new QtsJsDefaultHandler(mJsBridgeManager.getMessageDispatcher(), webView));
    }

    /**
     * webView 初始化完成
     */
    public void onAfterWebInit() {

    }


    public void initLogWidget() {
        // The log overlay needs a WebView, canH5Debug returning true, and a root view from the
        // subclass. By default getRootView returns null, so nothing is added.
        if (webView == null) {
            return;
        }
        if (!canH5Debug()) {
            return;
        }

        ViewGroup rootView = getRootView();
        if (rootView == null) {
            return;
        }
        baseWebPageHelper.initLogWidget(rootView, webView, isFragmentVisible());
    }

    /**
     * The first check to make hideTitleBar true wins. A URL with a fragment and path "/mine/" goes
     * immersive with a dark status bar. With statusBarColor=0 it goes immersive and light, and =1
     * goes immersive and dark. Otherwise startLoading=1 turns on the first-load indicator and
     * displayAppHead=0 hides the nav bar. Any other value, or none, shows the nav bar.
     */
    private void initUrlParams() {
        try {
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }

            Uri parseUrl = Uri.parse(pageUrl);
            boolean hideTitleBar = false;
            boolean isStatusBarBlack = true;//false 白色
            // immersedMode is consulted only when the URL has a fragment part. Without one, only
            // the query parameters can hide the title bar.
            if (!TextUtils.isEmpty(parseUrl.getFragment())) {
                hideTitleBar = immersedMode(parseUrl.getPath());
            }

            if (!hideTitleBar) {
                Map<String, String> paramsMap = BaseWebPageHelper.getInitParams(parseUrl);

                String statusBarColor = paramsMap.get("statusBarColor");
                if (!TextUtils.isEmpty(statusBarColor)) {
                    hideTitleBar = true;
                    isStatusBarBlack = "1".equals(statusBarColor);
                }

                if (!hideTitleBar) {
                    String startLoading = paramsMap.get("startLoading");
                    if ("1".equals(startLoading)) {
                        showFirstLoadLoading = true;
                    }
                    String displayAppHead = paramsMap.get("displayAppHead");
                    boolean visible = !"0".equals(displayAppHead);
                    setNavVisible(visible);
                }
            }

            if (hideTitleBar) {
                showImmersedMode(isStatusBarBlack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the exact path only, so "/mine" without the trailing slash does not qualify.
     */
    public boolean immersedMode(String path) {
        return "/mine/".equals(path) || "/resume/".equals(path);
    }

    /**
     * Immersive mode always turns on the first-load indicator and hides the app nav bar before
     * making the WebView sticky-immersive. It needs webView to be non-null.
     */
    public void showImmersedMode(boolean isStatusBarBlack) {
        showFirstLoadLoading = true;
        setNavVisible(false);
        webView.setIsImmersiveSticky(true);
        ImmersedHelper.setImmersedMode(getActivity(), isStatusBarBlack);

    }

    public ViewGroup getRootView() {
        return null;
    }

    public void initWebSetting(WebSettings settings) {
        // Debug-related settings follow canH5Debug, which is false unless a subclass overrides it.
        baseWebPageHelper.initSetting(settings, webView, canH5Debug());
    }

    public boolean canH5Debug() {
        return false;
    }

    /**
     * 从 WebViewPool 获取 WebView
     */
    public EnhOfflineWebView newWebView() {
        // May throw or return null. onViewCreated handles both by skipping all setup.
        return WebViewPool.INSTANCE.getWebView(getActivity());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken before parseArguments, so argument parsing counts toward the container start time
        // recorded in the trace.
        containerStartTime = System.currentTimeMillis();

        parseArguments();
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Accepts either a Boolean or a String. For a string, only "true" (any case) gives
                // true, following Boolean.parseBoolean. Other types leave the flag false, and any
                // error is swallowed.
                if (arguments.containsKey("closeAfterJump")) {
                    try {
                        Object object = arguments.get("closeAfterJump");
                        if (object != null) {
                            if (object instanceof Boolean) {
                                closeAfterJump = (boolean) object;
                            } else if (object instanceof String) {
                                closeAfterJump = Boolean.parseBoolean(object.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                // Stays null when the key is absent. A value of the wrong type throws, and the
                // outer catch drops it, which leaves fetchParams null.
                fetchParams = (FetchParams) arguments.getSerializable(PRE_FETCH_PARAMS);
            }
        } catch (Exception e) {

        }

        baseWebPageHelper = new BaseWebPageHelper();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The toast shows only when newWebView throws. A plain null return skips it and goes
            // straight to the else branch below.
            webView = newWebView();
        } catch (Exception e) {
            // The toast appears whenever no WebView could be obtained.
            if (webView == null) {
                ToastUtils.shortToast("WebView组件缺失，无法加载页面");
            }
        }


        if (webView != null) {
            // The order matters. afterWebInit uses mJsBridgeManager from initBridgeManager,
            // initUrlParams may make the already-attached WebView immersive, and startLoadUrl
            // comes after the clients are set so the first load is observed.
            initWebView(view);
            initWebSetting(webView.getSettings());
            initBridgeManager();
            afterWebInit();
            initView(view);
            initUrlParams();
            initLogWidget();
            startLoadUrl();
            initBlankMonitor();

            // The guard keeps a repeated onViewCreated from registering a second receiver, because
            // onDestroyView clears this field after unregistering.
            if (mNetworkStateReceiver == null) {
                mNetworkStateReceiver = new QtsNetworkStateReceiver();
                mNetworkStateReceiver.setListener(this);
                registerNet(mNetworkStateReceiver);
            }
        } else {
            // Without a WebView, a debug-enabled fragment fails loudly, while a normal one shows
            // an empty page.
            if (canH5Debug()) {
                throw new RuntimeException("WebView 为空");
            }
        }
    }

    private void afterWebInit() {
        // Progress and file-chooser events are forwarded to overridable fragment methods. The file
        // chooser returns false by default, which lets the WebView cancel the request.
        webChromeClient = new OffWebChromeClient(getActivity()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                BaseWebFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return BaseWebFragment.this.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        };

        if (fetchParams != null) {
            // Passes the prefetch id to the page through the bridge cache, so the page can pick up
            // prefetched data.
            mJsBridgeManager.setCacheData("preFetchUniId", fetchParams.preFetchUniId);
        }

        if (webView != null) {
            webView.setWebChromeClient(webChromeClient);
            webView.getWebTraceInfo().containerStartTime = containerStartTime;

            webView.setOfflineWebPageStatus(new QtsOfflineWebPageStatus());

            localFileHandler = new LocalFileHandler();
            // Only URLs under the "assets.example" domain with the "/local/" path are served by
            // localFileHandler. registerFilePath hands out these URLs.
            mAssetLoader = new WebViewAssetLoader.Builder()
                    .setDomain("assets.example")
                    .addPathHandler("/local/", localFileHandler)
                    .build();

            webViewClient = new QtsWebViewClient(webView, getActivity()) {
                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Every request goes through the asset loader. It returns null for URLs it
                    // does not match, so the WebView then loads them over the network as usual.
                    return mAssetLoader.shouldInterceptRequest(request.getUrl());
                }
            };
            webViewClient.setListener(this);
            webView.setWebViewClient(webViewClient);
        }

        onAfterWebInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The prefetch entry is released when the view goes away, even if the page never used it.
        if (fetchParams != null) {
            PreFetchManager.clear(fetchParams);
        }

        baseWebPageHelper.onDestroy();
        if (mJsBridgeManager != null) {
            mJsBridgeManager.onContainerDestroy();
        }

        if (webView != null) {
            if (setDefTitleRunnable != null) {
                webView.removeCallbacks(setDefTitleRunnable);
            }
            // Detaching the clients first stops callbacks into this fragment after it is
            // destroyed.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            final EnhOfflineWebView destroyingWebView = webView;
            // The WebView is destroyed 500 ms later using a captured reference. The field is
            // cleared only if it still points to that same view, so a WebView set in the meantime
            // is kept.
            ExecutorImpl.INSTANCE.uiDelay(500, () -> {
                destroyingWebView.loadUrl("about:blank");
                destroyingWebView.clearHistory();
                destroyingWebView.destroy();
                if (webView == destroyingWebView) {
                    webView = null;
                }
            });
            try {
                // The view is taken off its parent right away, before the delayed destroy runs.
                // Failures are reported with the page's trace id rather than thrown.
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
            } catch (Exception e) {
                OfflineWebLog.report(OfflineWebLog.newLog("WebViewPageDestroy")
                        .traceId(JsBridgeManager.getTraceId(webView))
                        .appendMsg(e.getMessage()));
            }
        }

        // Unregistering only when the receiver field is set avoids an exception for a receiver
        // that was never registered.
        if (getActivity() != null && mNetworkStateReceiver != null) {
            getActivity().unregisterReceiver(mNetworkStateReceiver);
            mNetworkStateReceiver = null;
        }

        if (localFileHandler != null) {
            localFileHandler.onDestroy();
        }

    }

    public void startLoadUrl() {
        if (webView == null) {
            return;
        }
        // Loads nothing if there is no URL or if the WebView already has one. That covers a
        // repeated call or a load already started by onVisibilityChanged.
        if (TextUtils.isEmpty(pageUrl) || !TextUtils.isEmpty(webView.getUrl())) {
            return;
        }

        if (isFragmentVisible()) {
            onFirstLoadUrl();
            return;
        }

        // A hidden fragment loads early only when needPreLoad is true. Otherwise the first load
        // waits for onVisibilityChanged(true).
        boolean needPreLoad = needPreLoad();
        if (needPreLoad) {
            BlankMonitorImpl blankMonitor = webView.getBlankMonitor();
            if (blankMonitor != null) {
                // Blank-screen checks are turned off for the background load, since the page is
                // not on screen.
                blankMonitor.setEnableBlankMonitor(false);
            }
            // Runs once when the current thread's queue goes idle, because returning false removes
            // the handler. The URL is checked again because the page may have become visible and
            // loaded in the meantime. The page-show notice tells the page it has been shown.
            Looper.myQueue().addIdleHandler(() -> {
                if (TextUtils.isEmpty(webView.getUrl())) {
                    onFirstLoadUrl();
                    new CallJsLifeCycleChanged(webView).onPageShow();
                }
                return false;
            });
        }
    }

    public boolean needPreLoad() {
        return true;
    }

    public void onFirstLoadUrl() {
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onSubscriberInit(MessageHandler subscriber) {
        // When the page subscribes to status-bar changes, each change makes the WebView
        // sticky-immersive again and reapplies the keyboard fix. This uses webView without a null
        // check.
        if (subscriber instanceof StatusBarSubscribe) {
            ((StatusBarSubscribe) subscriber).setStatusBarListener(() -> {
                webView.setIsImmersiveSticky(true);
                baseWebPageHelper.keyboardFix(webView, getActivity());
            });
        }
    }

    private void registerNet(QtsNetworkStateReceiver mNetworkStateReceiver) {
        try {
            if (mNetworkStateReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // On API 33 and later, registerReceiver needs an export flag. This code passes
                // RECEIVER_VISIBLE_TO_INSTANT_APPS there and uses the older two-argument form
                // below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getActivity().registerReceiver(mNetworkStateReceiver, intentFilter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
                } else {
                    getActivity().registerReceiver(mNetworkStateReceiver, intentFilter);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if (visible) {
            if (webView != null) {
                // A load deferred while hidden happens here. The start time is reset to now so the
                // trace measures from the moment the page became visible.
                if (TextUtils.isEmpty(webView.getUrl()) && !TextUtils.isEmpty(pageUrl)) {
                    webView.getWebTraceInfo().containerStartTime = System.currentTimeMillis();
                    onFirstLoadUrl();
                }

                if (mJsBridgeManager != null) {
                    mJsBridgeManager.onPageShow();
                }

                if (!hasInit) {
                    hasInit = true;
                }

                webView.onResume();
                baseWebPageHelper.onResume();
                baseWebPageHelper.keyboardFix(webView, getActivity());
                // Runs only after the first page load has finished.
                fixRenderException();
            }
        } else {
            // Pause calls happen only after at least one visible callback with a WebView.
            // closePageEnsure runs on every hide.
            if (hasInit) {
                if (mJsBridgeManager != null) {
                    mJsBridgeManager.onPageHidden();
                }
                if (webView != null) {
                    webView.onPause();
                }
                baseWebPageHelper.onPause();
            }

            closePageEnsure();
        }
    }

    /**
     * Direction of the last nudge under mode 1, either 1 or -1. It starts at 0.
     */
    public int lastScrollY;

    public void fixRenderException() {
        if (!hasLoadFinish) {
            return;
        }
        try {
            // Mode 0 adds one pixel to the bottom margin and removes it on the next loop pass,
            // causing two layout changes. Any mode other than 0 or 1 does nothing.
            if (WebConfigManager.fixRenderExceptionType == 0) {
                final ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin + 1;
                    webView.setLayoutParams(layoutParams);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin - 1;
                            webView.setLayoutParams(layoutParams);
                        }
                    });
                }
            } else if (WebConfigManager.fixRenderExceptionType == 1) {
                int scrollY = webView.getScrollY();

                // Alternates so the page does not drift. If the page is scrolled down, the first
                // call moves +1 and the next moves -1. At scrollY 0 it always moves +1, since it
                // cannot scroll up.
                if (scrollY > 0 && lastScrollY > 0) {
                    lastScrollY = -1;
                } else {
                    lastScrollY = 1;
                }
                webView.scrollBy(0, lastScrollY);
            }
        } catch (Exception ignored) {

        }
    }

    private void closePageEnsure() {
        // Finishes the host activity only when all three hold: closeAfterJump is set, the page has
        // finished loading, and the fragment is hidden. Because it runs from both onPageFinish and
        // the hide callback, it works whichever event comes last.
        if (!closeAfterJump || !hasLoadFinish) {
            return;
        }
        if (isFragmentVisible()) {
            return;
        }
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public void onDisConnect() {
        onConnectivityChange(false);
    }

    @Override
    public void onConnect(QtsNetworkStateReceiver.NetType type) {
        onConnectivityChange(true);
    }

    /**
     * Losing the connection does nothing here. Reconnecting retries only if the error view is
     * currently showing.
     */
    public void onConnectivityChange(boolean connectivity) {
        if (connectivity) {
            showErrorNetView(false, false);
        }
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinish(String url, boolean isFirstLoad) {
        hasLoadFinish = true;
        closePageEnsure();

        if (isFirstLoad) {
            // Falls back to the page title only on the first finished load, and only when the nav
            // bar is visible and no title has been set yet.
            if (isAppNavVisible && !hasSetAppNavTitle) {
                String realUrl = getRealUrl();
                // URLs containing this marker get a fixed title right away instead of waiting for
                // the document title.
                if (realUrl != null && realUrl.contains("qiyukf")) {
                    setTitle("在线客服");
                } else {
                    setDefTitleRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Checked again after the 400 ms delay, because a title set by JS in
                            // the meantime takes priority. Empty titles and titles starting with
                            // "http", such as a URL shown as the title, are skipped.
                            String title1 = webView.getTitle();
                            if (!hasSetAppNavTitle) {
                                if (!TextUtils.isEmpty(title1) && !title1.startsWith("http")) {
                                    setTitle(title1);
                                }
                            }
                        }
                    };

                    webView.postDelayed(setDefTitleRunnable, 400);
                }
            }
        }
    }

    /**
     * Called for main-frame failures. It shows the error view and ends any loading indicator.
     */
    public void onMainFrameRenderError(boolean isNetError) {
        showErrorNetView(true, isNetError);
        dismissLoading();
    }


    /**
     * With ensureShow set, the view is filled in only if it is currently GONE, so an error view
     * already showing is not rebuilt. Any pending auto-hide is cancelled first. Without
     * ensureShow, a visible error view triggers a reload. An INVISIBLE view is ignored in both
     * cases.
     */
    public void showErrorNetView(boolean ensureShow, boolean isNetError) {
        if (ensureShow) {
            stopDismissErrorRunnable();
            Context context = getContext();
            if (errorNetView.getVisibility() == View.GONE && context != null) {
                if (isNetError) {
                    errorNetView.showNoNetState(QComponentManager.getEmptyEntity(), "当前无网络", "请确保网络畅通后重新加载");
                } else {
                    errorNetView.showServerBadState(QComponentManager.getEmptyEntity(), "服务器加载异常");
                }
                errorNetView.setButtonText("重新加载");
                errorNetView.setOnBtnClickListener(v -> reloadForError());
                errorNetView.setVisibility(View.VISIBLE);
            }
        } else {
            if (errorNetView.getVisibility() == View.VISIBLE) {
                reloadForError();
            }
        }
    }

    public Runnable dismissErrorRunnable;

    public void stopDismissErrorRunnable() {
        if (webView != null && dismissErrorRunnable != null) {
            webView.removeCallbacks(dismissErrorRunnable);
        }
    }

    /**
     * The reload shows a loading dialog capped at 10 seconds and hides the error view 800 ms
     * later. If that reload fails again, showErrorNetView cancels the hide before it runs. The
     * runnable is created once and reused.
     */
    public void reloadForError() {
        if (webView != null) {
            webView.reload();
            showLoadingCountdown();
            stopDismissErrorRunnable();
            if (dismissErrorRunnable == null) {
                dismissErrorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        errorNetView.setVisibility(View.GONE);
                    }
                };
            }
            webView.postDelayed(dismissErrorRunnable, 800);
        }
    }

    @Override
    public void showLoading(String msg) {
        showDialogLoading(msg);
    }

    public void showLoadingCountdown() {
        showLoading("加载中");
        // Disposing the previous timer means repeated reloads keep only the newest 10-second cap.
        if (loadingDisposable != null) {
            loadingDisposable.dispose();
        }
        // After 10 seconds, or if the timer fails, the dialog is dismissed on the main thread.
        loadingDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                dismissLoading();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissLoading();
                            }
                        });
    }

    @Override
    public void dismissLoading() {
        hideDialogLoading();
        if (loadingDisposable != null) {
            loadingDisposable.dispose();
        }
    }

    public final void setTitle(String title) {
        // The flag is set even when no nav handler exists, which still blocks the delayed default
        // title.
        hasSetAppNavTitle = true;

        final IAppNavHandler iAppNavHandler = getIAppNavHandler();
        if (iAppNavHandler != null) {
            iAppNavHandler.setNavTitle(title);
        }
    }

    private void setNavVisible(boolean visible) {
        // The flag is updated even without a nav handler. onPageFinish reads it to decide whether
        // to set a default title.
        isAppNavVisible = visible;
        IAppNavHandler iAppNavHandler = getIAppNavHandler();
        if (iAppNavHandler != null) {
            iAppNavHandler.setAppNavVisible(visible);
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {

    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public void blankMonitorCallback(boolean isBlankScreen) {

    }

    @Override
    public final String registerFilePath(String path, String mimeType) {
        // Returns null until afterWebInit has created the handler. Otherwise it returns whatever
        // URL the handler maps the file to.
        if (localFileHandler == null) {
            return null;
        }
        return localFileHandler.registerFilePath(path, new LocalFileHandler.LocalFileInfo(path, mimeType));
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning false by default leaves URL loading to the WebView client.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mJsBridgeManager != null) {
            mJsBridgeManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when it handles back itself. The checks run in order: if the page has set
     * keyBackDisable, the event goes to JS as "nativeKeyBack"; then a fullscreen custom view is
     * closed; then WebView history is popped. Returns false when the host should handle back.
     */
    public boolean onBackProcess() {
        if (webView == null) {
            return false;
        }

        boolean keyBackDisable = false;

        Object object = null;
        if (mJsBridgeManager != null) {
            object = mJsBridgeManager.getCacheData("keyBackDisable");
        }

        // Only a Boolean true counts. Any other cached value leaves back handling enabled.
        if (object instanceof Boolean) {
            keyBackDisable = (boolean) object;
        }

        if (keyBackDisable) {
            NotifyJs.Companion.post(webView, "nativeKeyBack", null);
            return true;
        }


        if (webChromeClient != null && webChromeClient.isShowCustomView()) {
            webChromeClient.hideCustomView();
            return true;
        }

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Prefers the URL currently loaded in the WebView, which may differ from pageUrl after
     * redirects or navigation. It falls back to pageUrl when there is no WebView.
     */
    public String getRealUrl() {
        if (webView != null) {
            return webView.getUrl();
        } else {
            return pageUrl;
        }
    }

    public IPageHandler getPageHandler() {
        return this;
    }


    /**
     * Only main-frame errors change the UI. A network error shows the no-network view, and an
     * unresolved page shows the server-error view. Other main-frame errors, and all sub-resource
     * errors, pass only to the superclass.
     */
    public class QtsOfflineWebPageStatus extends OfflineWebPageStatus {
        @Override
        public void onLoadError(@Nullable IEnhWebResourceRequestAdapter request, @Nullable IEnhWebResourceErrorAdapter error) {
            super.onLoadError(request, error);
            if (error != null && request != null) {
                if (request.isForMainFrame()) {
                    if (BaseWebPageHelper.isNetError(error.getDescription())) {
                        onMainFrameRenderError(true);
                    } else if (BaseWebPageHelper.isPageNotResolved(error.getDescription())) {
                        onMainFrameRenderError(false);
                    }
                }
            }
        }
    }
}
