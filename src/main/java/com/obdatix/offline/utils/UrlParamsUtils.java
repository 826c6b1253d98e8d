/*
 * URL helpers that tell web URLs from local ones, append an encoded query pair ahead of any
 * fragment, and read query pairs from a hash-route fragment.
 */
package com.obdatix.offline.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamsUtils {

    public static boolean isOnlineUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Adds key=value to the query, before any fragment.
     */
    public static String appendStandardParam(String url, String key, Object value) {
        String fragment = "";
        int sharp = url.indexOf('#');
        String base = url;
        if (sharp >= 0) {
            base = url.substring(0, sharp);
            fragment = url.substring(sharp);
        }
        // Example: a.html?x=1#/p with k and v gives a.html?x=1&k=v#/p, and a '?' inside the
        // fragment isn't seen because the fragment was cut off first.
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + key + "=" + Uri.encode(String.valueOf(value)) + fragment;
    }

    /**
     * The query pairs written after '?' inside a fragment such as "/page?a=1&b=2".
     */
    public static Map<String, String> parseFragmentParams(String fragment) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(fragment)) {
            return params;
        }
        int index = fragment.indexOf('?');
        if (index < 0) {
            return params;
        }
        String query = fragment.substring(index + 1);
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int eq = pair.indexOf('=');
            // eq > 0 keeps only pairs with a name, so a pair such as =x or a bare flag is stored
            // under its whole text with an empty value, and a repeated key keeps its last value.
            if (eq > 0) {
                params.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            } else {
                params.put(Uri.decode(pair), "");
            }
        }
        return params;
    }
}
