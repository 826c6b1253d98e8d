/*
 * A static front for logging and reporting. It looks up the logger and the monitor on
 * OfflineWebManager at every call, so a call is dropped silently while neither is set. The newLog
 * overloads build ReportLog entries. The two- and three-argument versions always tag their entries
 * WhiteScreen, while the one-argument version uses the type the caller gives. report sends a log
 * under the log's own type.
 */
package com.obdatix.offline.log;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.monitor.base.IEnhWebMonitor;

/**
 * Logging of the offline package library: lines go to the logger the params gave, reports to the monitor.
 */
public class OfflineWebLog {

    public static void d(String tag, String msg) {
        Logger logger = OfflineWebManager.getInstance().getLogger();
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Logger logger = OfflineWebManager.getInstance().getLogger();
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Logger logger = OfflineWebManager.getInstance().getLogger();
        if (logger != null) {
            logger.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable throwable) {
        Logger logger = OfflineWebManager.getInstance().getLogger();
        // A null throwable is dropped as well as a missing logger.
        if (logger != null && throwable != null) {
            logger.e(tag, throwable);
        }
    }

    public static ReportLog newLog(String type) {
        return new ReportLog(type);
    }

    /**
     * A white-screen check log of one page.
     */
    public static ReportLog newLog(String traceId, String msg) {
        return new ReportLog(OfflineLogType.WhiteScreen).traceId(traceId).appendMsg(msg);
    }

    public static ReportLog newLog(String traceId, String title, String msg) {
        return new ReportLog(OfflineLogType.WhiteScreen).traceId(traceId).appendTitle(title).appendMsg(msg);
    }

    public static void report(ReportLog log) {
        // A null log is ignored, so callers may pass the result of an optional build.
        if (log == null) {
            return;
        }
        IEnhWebMonitor monitor = OfflineWebManager.getInstance().getMonitor();
        if (monitor != null) {
            monitor.report(log.getType(), log);
        }
    }
}
