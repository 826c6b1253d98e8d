/*
 * Null-tolerant emptiness checks for any Collection, and joining of its elements into one string
 * with a separator; a null collection counts as empty everywhere.
 */
package com.obdatix.common.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * Collection相关工具类
 */
public class QTListUtils {
    public static final String TAG = "QTListUtils";

    /**
     * 判断List是否为空
     *
     * @param list
     * @return true:空   false:非空
     */
    public static boolean isEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断List是否非空
     *
     * @param list
     * @return true:非空   false:空
     */
    public static boolean isNotEmpty(Collection list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 分隔符拼接list中的对象
     *
     * @param iterable   list
     * @param separator  分隔符
     * @return
     */
    public static String listToStrings(Collection iterable, String separator) {
        if (iterable == null) {
            return "";
        }

        Iterator<?> iterator = iterable.iterator();
        if (!(iterator.hasNext())) {
            return "";
        }

        // The first element is turned into a string with toString, so a null first element throws
        // NullPointerException. Later nulls are appended as "null". A single element is returned
        // without a separator.
        String first = iterator.next().toString();
        if (!(iterator.hasNext())) {
            return first;
        }

        StringBuilder buf = new StringBuilder(64);
        buf.append(first);
        // The separator goes before each element after the first, so a, b, c with "," gives
        // "a,b,c".
        while (iterator.hasNext()) {
            buf.append(separator);
            buf.append(iterator.next());
        }
        return buf.toString();
    }
}
