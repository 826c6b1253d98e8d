/*
 * Logging sink with debug, info and error levels, where errors can also take a Throwable.
 */
package com.obdatix.offline.log;

public interface Logger {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, Throwable throwable);
}
