/*
 * Decides which address a web view actually loads. An online URL has the offline parameter added
 * by rule, and its project name comes from the rule result or, failing that, from the URL's offweb
 * parameter. The matcher then maps that name to the final address. The proxy keeps the state of
 * the last load (original url, offline flag, parsed info) for its getters. A reloadable view is
 * registered with the page manager when served from a package and removed on destroy.
 */
package com.obdatix.offline.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.UrlParseInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.matcher.BisNameMatcher;
import com.obdatix.offline.matcher.DefaultMatcher;
import com.obdatix.offline.utils.EnhWebUriUtils;
import com.obdatix.offline.utils.OffWebRuleUtil;
import com.obdatix.offline.utils.UrlParamsUtils;
import com.obdatix.offline.widget.IOfflineWebView;
import com.obdatix.offline.widget.ReloadOfflineWebView;

/**
 * 离线包开关打开时采用此代理: an online url whose page rule or offweb parameter names a project with a
 * valid package is loaded from that package's local entry file.
 */
public class OfflineWebViewProxy implements IOfflineWebViewProxy {
    public static final String TAG = "OfflineWebViewProxy";
    public final IOfflineWebView offlineWebView;
    public final BisNameMatcher matcher = new DefaultMatcher();
    public final UrlParseInfo urlParseInfo = new UrlParseInfo();
    public String oUrl;
    public boolean isOffline;

    public OfflineWebViewProxy(IOfflineWebView offlineWebView) {
        this.offlineWebView = offlineWebView;
    }

    @Override
    public String loadUrl(String url) {
        // A non-online URL comes back untouched, and the state from the previous load, including
        // oUrl, is left as it was.
        if (!UrlParamsUtils.isOnlineUrl(url)) {
            return url;
        }
        oUrl = url;
        isOffline = false;
        // Per-load fields are cleared here so a new URL never reports the previous page's project
        // or offline address.
        urlParseInfo.reset();
        String ruleUrl = OffWebRuleUtil.addOfflineParam(url, urlParseInfo);
        String bisName = urlParseInfo.projectName;
        if (TextUtils.isEmpty(bisName)) {
            bisName = EnhWebUriUtils.getUrlOffKey(Uri.parse(ruleUrl));
        }
        // Without a project name the rule-adjusted URL is loaded online and isOffline stays false.
        if (TextUtils.isEmpty(bisName)) {
            return ruleUrl;
        }
        urlParseInfo.projectName = bisName;
        String finalUrl = matcher.matching(bisName, ruleUrl);
        if (finalUrl != null && finalUrl.startsWith("file://")) {
            isOffline = true;
            urlParseInfo.offlineUrl = finalUrl;
            if (offlineWebView instanceof ReloadOfflineWebView) {
                // Only reloadable views are registered, so the page manager can reload them by
                // project name.
                OfflineWebManager.getInstance().getPageManager().add(bisName, (ReloadOfflineWebView) offlineWebView);
            }
            OfflineWebLog.i(TAG, "load from offline package " + bisName + ": " + finalUrl);
        }
        return finalUrl;
    }

    @Override
    public void reLoadUrl(boolean isRecordCurrentUrl) {
        // For any other view type, nothing happens.
        if (offlineWebView instanceof ReloadOfflineWebView) {
            ((ReloadOfflineWebView) offlineWebView).reloadOfflineWeb();
        }
    }

    @Override
    public String getOfflineUrl() {
        return urlParseInfo.offlineUrl;
    }

    @Override
    public String getSimpleUrl() {
        return urlParseInfo.simpleUrl;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public String getOriginalUrl() {
        return oUrl;
    }

    @Override
    public void destroy() {
        if (offlineWebView instanceof ReloadOfflineWebView) {
            OfflineWebManager.getInstance().getPageManager().remove((ReloadOfflineWebView) offlineWebView);
        }
    }

    @Override
    public String getBisName() {
        return urlParseInfo.projectName;
    }
}
