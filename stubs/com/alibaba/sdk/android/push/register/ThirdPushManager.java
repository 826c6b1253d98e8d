// Stand-in for Aliyun push's ThirdPushManager (com.alibaba.sdk.android.push.register): a vendor token
// is kept in memory, as there is no Aliyun push server to report it to.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdPushManager {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void reportToken(Context context, String keyword, String token, String version) {
        if (keyword != null && token != null) {
            TOKENS.put(keyword, token);
        }
    }

    public static String getReportedToken(String keyword) {
        return keyword == null ? null : TOKENS.get(keyword);
    }

    public enum ThirdPushReportKeyword {
        XIAOMI("MI_TOKEN");

        public final String thirdTokenKeyword;

        ThirdPushReportKeyword(String thirdTokenKeyword) {
            this.thirdTokenKeyword = thirdTokenKeyword;
        }
    }
}
