/*
 * Gives a page that hosts the offline web view some shared helpers: reading start-up parameters
 * from a URI, applying WebView settings, attaching a log widget, and sorting load error strings
 * into groups. The instance state ties the page lifecycle to the keyboard layout workaround.
 * onResume and onPause toggle isVisible, and keyboardFix installs the workaround only while the
 * page is visible and only once. onDestroy removes the workaround's listener and clears it, so a
 * later keyboardFix can create a new one. The static methods need no instance.
 */
package com.obdatix.offline.widget;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavalio.company.lib.widget.webview.AndroidBug5497Workaround;
import com.obdatix.offline.utils.UrlParamsUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BaseWebPageHelper {

    /**
     * Created at most once by keyboardFix; it is null before that and again after onDestroy.
     */
    public AndroidBug5497Workaround bug5497Workaround;

    /**
     * Defaults to false and is only set by onResume, so keyboardFix does nothing until onResume
     * has run.
     */
    public boolean isVisible;

    /**
     * The widget attached to the root view at the moment; initLogWidget replaces any earlier one.
     */
    public OfflineWebLogWidget logWidget;

    /**
     * These three constants serve both as query parameter names and as keys in the maps returned
     * below.
     */
    public static final String StatusBarColor = "statusBarColor";

    public static final String StartLoading = "startLoading";

    public static final String DisplayAppHead = "displayAppHead";

    /**
     * A non-empty fragment wins: with "?statusBarColor=red#startLoading=1", only "startLoading=1"
     * goes to UrlParamsUtils.parseFragmentParams and the query is never read.
     */
    public static Map<String, String> getInitParams(Uri qtsUri) {
        String fragment = qtsUri.getFragment();
        if (TextUtils.isEmpty(fragment)) {
            return parseQueryParams(qtsUri);
        }
        return UrlParamsUtils.parseFragmentParams(fragment);
    }

    /**
     * Copies only the three known keys and drops absent or empty values, so
     * "?statusBarColor=&startLoading=1&foo=2" yields {startLoading=1}; the map may be empty but is
     * never null.
     */
    public static Map<String, String> parseQueryParams(Uri qtsUri) {
        Map<String, String> initParams = new HashMap<>();
        String statusBarColor = qtsUri.getQueryParameter(StatusBarColor);
        if (!TextUtils.isEmpty(statusBarColor)) {
            initParams.put(StatusBarColor, statusBarColor);
        }
        String startLoading = qtsUri.getQueryParameter(StartLoading);
        if (!TextUtils.isEmpty(startLoading)) {
            initParams.put(StartLoading, startLoading);
        }
        String displayAppHead = qtsUri.getQueryParameter(DisplayAppHead);
        if (!TextUtils.isEmpty(displayAppHead)) {
            initParams.put(DisplayAppHead, displayAppHead);
        }
        return initParams;
    }

    public void initLogWidget(ViewGroup rootView, WebView webView, boolean canChangeEnv) {
        // Removing the previous widget first keeps repeated calls from stacking several log
        // widgets on the root view.
        if (logWidget != null) {
            rootView.removeView(logWidget);
            logWidget = null;
        }
        logWidget = new OfflineWebLogWidget(rootView.getContext());
        logWidget.bindWeb(webView, canChangeEnv);
        OfflineWebLogWidget.Companion.attach(rootView, logWidget);
    }

    public void initSetting(WebSettings settings, WebView webView, boolean isDebug) {

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Geolocation, database and DOM storage are opened to page scripts, and password saving is
        // turned off.
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(true);

        // The geolocation database goes in the internal files directory, or in the cache directory
        // when that is null; any exception leaves the path unset and the remaining settings still
        // apply.
        try {
            File dir = webView.getContext().getFilesDir();
            if (dir != null) {
                settings.setGeolocationDatabasePath(dir.getPath());
            } else {
                File cache = webView.getContext().getCacheDir();
                if (cache != null) {
                    settings.setGeolocationDatabasePath(cache.getAbsolutePath());
                }
            }
        } catch (Exception e) {

        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //文字大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        // Allows file URLs and pages mixing HTTP and HTTPS content.
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.requestFocus();

        // Content debugging is a static, process-wide switch, and a false isDebug never turns it
        // back off.
        if (isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void keyboardFix(EnhOfflineWebView offlineWebView, Activity activity) {
        // Installs nothing if a workaround already exists, the page is not visible, there is no
        // web view, or the view is not in immersive sticky mode.
        if (bug5497Workaround != null || !isVisible || offlineWebView == null || !offlineWebView.isImmersiveSticky()) {
            return;
        }
        bug5497Workaround = new AndroidBug5497Workaround(activity, offlineWebView);
        bug5497Workaround.listener();
    }

    public void onPause() {
        isVisible = false;
    }

    public void onResume() {
        isVisible = true;
        if (logWidget != null) {
            logWidget.onResume();
        }
    }


    /**
     * Only the keyboard workaround is released here; the log widget stays attached.
     */
    public void onDestroy() {
        if (bug5497Workaround != null) {
            bug5497Workaround.removeListener();
            bug5497Workaround = null;
        }
    }

    /**
     * Uses an exact match on the error description, and null gives false; this set and the one
     * below share no strings, so no error falls into both.
     */
    public static boolean isNetError(String error) {
        return Objects.equals(error, "net::ERR_INTERNET_DISCONNECTED")
                || Objects.equals(error, "net::ERR_PROXY_CONNECTION_FAILED")
                || Objects.equals(error, "net::ERR_CONNECTION_TIMED_OUT");
    }

    public static boolean isPageNotResolved(String error) {
        return Objects.equals(error, "net::ERR_NAME_NOT_RESOLVED")
                || Objects.equals(error, "net::ERR_CONNECTION_REFUSED");
    }
}
