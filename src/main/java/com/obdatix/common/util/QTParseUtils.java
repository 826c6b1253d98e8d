/*
 * Parses strings into double, float, int or long without throwing. Each one-argument overload
 * delegates with a default of 0. Each two-argument overload returns the default when isNull
 * rejects the string, and otherwise parses it. On NumberFormatException it prints the stack trace
 * and returns the default, so a caller cannot tell a bad string from one that parses to the
 * default value.
 */
package com.obdatix.common.util;

import com.obdatix.common.util.extensions.StringExtensionsKt;

/**
 * 将字符串 转解析成 double,float,int,long 的工具类
 */
public class QTParseUtils {
    public static final String TAG = "QTParseUtils";

    /**
     * 将String转成double,如的是null就返回0
     * @param s 数字字符串
     * @return
     */
    public static double parseStringToDouble(String s) {
        return parseStringToDouble(s, 0);
    }

    /**
     * 将String转成float,如的是null就返回0
     * @param s 数字字符串
     * @return
     */
    public static float parseStringToFloat(String s) {
        return parseStringToFloat(s, 0);
    }

    /**
     * 将String转成int,如的是null就返回0
     * @param s 数字字符串
     * @return
     */
    public static int parseStringToInt(String s) {
        return parseStringToInt(s, 0);
    }

    /**
     * 将String转成long,如的是null就返回0
     * @param s 数字字符串
     * @return
     */
    public static long parseStringToLong(String s) {
        return parseStringToLong(s, 0);
    }

    /**
     * 将String转成double,如的是null就返回defaultDouble
     * @param s 数字字符串
     * @return
     */
    public static double parseStringToDouble(String s, double defaultDouble) {
        if (StringExtensionsKt.isNull(s)) {
            return defaultDouble;
        }
        double d = defaultDouble;
        try {
            // Double.parseDouble accepts surrounding whitespace, while the int and long parsers
            // below reject it and fall back to the default.
            d = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 将String转成float,如的是null就返回defaultFloat
     * @param s 数字字符串
     * @return
     */
    public static float parseStringToFloat(String s, float defaultFloat) {
        if (StringExtensionsKt.isNull(s)) {
            return defaultFloat;
        }
        float f = defaultFloat;
        try {
            f = Float.parseFloat(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 将String转成int,如的是null就返回defaultInt
     * @param s 数字字符串
     * @return
     */
    public static int parseStringToInt(String s, int defaultInt) {
        if (StringExtensionsKt.isNull(s)) {
            return defaultInt;
        }
        int i = defaultInt;
        try {
            // Decimal text such as "3.0", and values outside the int range, throw here and give
            // defaultInt.
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 将String转成long,如的是null就返回defaultLong
     * @param s 数字字符串
     * @return
     */
    public static long parseStringToLong(String s, long defaultLong) {
        if (StringExtensionsKt.isNull(s)) {
            return defaultLong;
        }
        long i = defaultLong;
        try {
            // "9999999999" fits a long and parses here, while parseStringToInt would return its
            // default for it.
            i = Long.parseLong(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }
}
