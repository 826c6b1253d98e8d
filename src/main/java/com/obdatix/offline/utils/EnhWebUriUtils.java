package com.obdatix.offline.utils;

import android.net.Uri;
import android.text.TextUtils;

public class EnhWebUriUtils {

    /**
     * The offline project a URL asks for: its "offweb" query parameter, also looked for in the fragment.
     */
    public static String getUrlOffKey(Uri uri) {
        return getUrlParamByKey(uri, OffWebRuleUtil.OFF_WEB_KEY);
    }

    public static String getUrlParamByKey(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String value = null;
        if (uri.isHierarchical()) {
            value = uri.getQueryParameter(key);
        }
        if (TextUtils.isEmpty(value)) {
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(fragment)) {
                value = UrlParamsUtils.parseFragmentParams(fragment).get(key);
            }
        }
        return value;
    }
}
