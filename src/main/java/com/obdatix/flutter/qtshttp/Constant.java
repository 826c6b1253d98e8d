/*
 * Keeps one shared, reassignable static string used for the API host.
 */
package com.obdatix.flutter.qtshttp;

public class Constant {
    public static String API_HOST = "api";
}
