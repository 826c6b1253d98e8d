/*
 * String helpers for the offline code that join parts, compare dotted version strings and turn a
 * throwable's stack trace into text.
 */
package com.obdatix.offline.utils;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OfflineStringUtils {

    /**
     * Joins the parts in order, and StringBuilder appends a null part as the text null.
     */
    public static String appendUnsafeString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Compares dotted versions part by part: negative when v1 is lower, 0 when equal, positive when higher.
     * An empty version counts as lowest.
     */
    public static int compareVersion(String v1, String v2) {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            // Example: compareVersion("", "1.0") is -1, compareVersion("2", null) is 1, and two
            // empty versions give 0.
            return TextUtils.isEmpty(v1) ? (TextUtils.isEmpty(v2) ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0, and parts compare as numbers, not
            // text, so 1.10 is above 1.9.
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // A part that isn't a plain number, such as 3-beta, counts as 0.
            return 0;
        }
    }

    public static String getErrorString(Throwable throwable) {
        if (throwable == null) {
            // A null throwable gives an empty string rather than an exception.
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
