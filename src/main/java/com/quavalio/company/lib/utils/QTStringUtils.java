package com.quavalio.company.lib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextUtils;

import java.math.BigDecimal;

public class QTStringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotNull(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * True for null or text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The number without trailing zeros, e.g. 12.50 gives "12.5" and 3.0 gives "3".
     */
    public static String formatNumber(Number number) {
        return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
    }

    /**
     * True when the text holds a Chinese character.
     */
    public static boolean isContainChinese(String str) {
        return str != null && java.util.regex.Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * The MD5 of the text as 32 lower-case hex digits ("" for empty text).
     */
    public static String stringToMD5(String text) {
        return QUtils.md5(text);
    }

    public static SpannableString changeKeywordColor(int color, String text, String keyword) {
        return StringUtils.changeKeywordColor(color, text, keyword);
    }

    public static SpannableString changeKeywordSize(String text, String keyword, int sizeDp) {
        return StringUtils.changeKeywordSize(text, keyword, sizeDp);
    }

    /**
     * A meta-data value of the application's manifest entry; "" when absent.
     */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = QUtils.getContext().getPackageManager()
                    .getApplicationInfo(QUtils.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
