/*
 * Reduces a WebView's current URL to a short path for sampling. It uses the hash-fragment route
 * when the URL has one, and the URL path otherwise.
 */
package com.obdatix.jsbridge;

import android.net.Uri;
import android.webkit.WebView;

public class JsBridgeUtil {
    /**
     * 返回采样date url（ h5_url_path）
     * @param webView 当前webView
     * @return url
     */
    public static String getSampleUrl(WebView webView) {
        if (webView == null) {
            return null;
        }
        String url = webView.getUrl();
        return getSampleUrl(url);
    }

    /**
     * 获取采样Url（h5_url_path）
     * @param url 当前url
     * @return url
     */
    public static String getSampleUrl(String url) {
        String returnUrl = null;
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String urlPath = uri.getFragment();
            if (urlPath != null) {
                // For a fragment "/detail?id=3" the index is 7, giving "/detail"; a fragment
                // without "?" is kept whole.
                int index = urlPath.contains("?") ? urlPath.indexOf("?") : urlPath.length();
                urlPath = urlPath.substring(0,index);
                returnUrl = urlPath;
            } else {
                returnUrl = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnUrl;
    }
}
