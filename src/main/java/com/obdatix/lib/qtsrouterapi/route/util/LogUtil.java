/*
 * Logging entry point for the route utilities, taking a tag and text.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

/**
 * 对Log包装
 */
public class LogUtil {
    public static void i(String TAG, String text){
    }
}
