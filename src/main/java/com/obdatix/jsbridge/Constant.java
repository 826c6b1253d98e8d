/*
 * Holds the name of the JavaScript function that native code invokes in the page.
 */
package com.obdatix.jsbridge;

public class Constant {
    /**
     * 向web调用的方法名
     */
    public static String callJsFuncName = "callJS";
}
