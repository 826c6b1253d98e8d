/*
 * Adds the Qts adapter to Logger only when debug is true; with false the call changes nothing.
 */
package com.obdatix.loglib;

import com.obdatix.loglib.adapter.QtsLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 日志配置：调试包才输出日志
 */
public class LogConfig {

    public static void init(boolean debug) {
        if (debug) {
            Logger.addLogAdapter(new QtsLogAdapter());
        }
    }
}
