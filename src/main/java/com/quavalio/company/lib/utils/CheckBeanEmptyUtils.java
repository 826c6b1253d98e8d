/*
 * Null checks: checkNotNull is true for any non-null value, and checkListNotNull is true only for
 * a non-null list with at least one element.
 */
package com.quavalio.company.lib.utils;

import java.util.List;

/**
 * 检查是否为空
 */
public class CheckBeanEmptyUtils {
    public static <T> boolean checkNotNull(T data){
        if (data!=null)
            return true;
        else
            return false;
    }
    public static boolean checkListNotNull(List data){
        if (data!=null&&data.size()>0)
            return true;
        else
            return false;
    }
}
