// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport): a caught exception is
// printed instead of being reported to the maker's servers.
package com.tencent.bugly.crashreport;

public class CrashReport {

    public static void postCatchedException(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
