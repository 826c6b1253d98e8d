/*
 * Routes offline-web log messages to a pluggable debug Logger. When none is set and
 * OfflineWebManager is in debug mode, messages go into an in-memory list of OfflineLog entries;
 * otherwise they are dropped. setDebugLogger installs the sink, hands it to OfflineWebManager and
 * sends JS bridge logs through the same routing. loggerProxy and the static d/i/e wrappers also
 * build info and error messages into H5Log ReportLog entries and upload them through
 * OfflineWebLogReport, while debug messages stay local.
 */
package com.obdatix.offline.log;

import com.obdatix.jsbridge.bean.JsBridgeLogInfo;
import com.obdatix.jsbridge.log.BridgeLogReport;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.utils.OfflineStringUtils;
import com.obdatix.offline.widget.OfflineLog;

import java.util.ArrayList;
import java.util.List;

public class OffWebLogManager {

    public static Logger debugLogger;
    /**
     * Created lazily by addToTemp, so getTempLogs returns null until the first buffered message.
     */
    public static List<OfflineLog> tempLogs;

    public static List<OfflineLog> getTempLogs() {
        return tempLogs;
    }

    public static void addToTemp(int leve, String tag, String content) {
        if (tempLogs == null) {
            tempLogs = new ArrayList<>();
        }
        tempLogs.add(new OfflineLog(leve, tag, content));
    }

    /**
     * Empties the buffer but keeps the list instance, so getTempLogs then returns an empty list
     * rather than null.
     */
    public static void resetTempLogs() {
        if (tempLogs != null) {
            tempLogs.clear();
        }
    }

    public static boolean isLogDebug() {
        return debugLogger != null;
    }

    public static void setDebugLogger(Logger debugLogger) {
        OffWebLogManager.debugLogger = debugLogger;
        // The bridge listener is registered only on the first call, even if the logger is later
        // replaced or set to null. Its callbacks read debugLogger when they run, so they follow
        // the current sink.
        if (bridgeLogListener == null) {
            BridgeLogReport.registerLogReportListener(bridgeLogListener = new BridgeLogReport.BridgeLogListener() {
                @Override
                public void log(JsBridgeLogInfo info) {
                    // Bridge level 0 goes to the error path; every other level is printed as
                    // debug.
                    if (info.level == 0) {
                        printE("JSBridgeLog", info.msg);
                    } else {
                        printD("JSBridgeLog", info.msg);
                    }
                }
            });
        }
        OfflineWebManager.getInstance().setLogger(debugLogger);
    }

    public static BridgeLogReport.BridgeLogListener bridgeLogListener;

    /**
     * Goes to the sink's i method and is buffered at INFO, so debug and info output look the same.
     */
    public static void printD(String tag, String content) {
        if (debugLogger != null) {
            debugLogger.i(tag, content);
        } else if (OfflineWebManager.getInstance().isDebug()) {
            addToTemp(OffLogLevel.INFO, tag, content);
        }
    }

    public static void printE(String tag, String content) {
        if (debugLogger != null) {
            debugLogger.e(tag, content);
        } else if (OfflineWebManager.getInstance().isDebug()) {
            addToTemp(OffLogLevel.ERROR, tag, content);
        }
    }

    public static void printI(String tag, String content) {
        if (debugLogger != null) {
            debugLogger.i(tag, content);
        } else if (OfflineWebManager.getInstance().isDebug()) {
            addToTemp(OffLogLevel.INFO, tag, content);
        }
    }

    public static void reportLog(ReportLog log) {
        printD("", log.toString());
        OfflineWebLogReport.addLog(log);
    }

    public static final Logger loggerProxy = new Logger() {

        @Override
        public void d(String tag, String msg) {
            printD(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            printI(tag, msg);
            OfflineWebLogReport.addLog(new ReportLog(OfflineLogType.H5Log).appendMsg(msg).appendLevel(OffLogLevel.INFO));
        }

        @Override
        public void e(String tag, String msg) {
            printE(tag, msg);
            OfflineWebLogReport.addLog(new ReportLog(OfflineLogType.H5Log).appendMsg(msg).appendLevel(OffLogLevel.ERROR));
        }

        @Override
        public void e(String tag, Throwable throwable) {
            // The local line shows only getMessage, while the upload carries the string that
            // getErrorString builds from the whole throwable.
            printE(tag, throwable.getMessage());
            OfflineWebLogReport.addLog(new ReportLog(OfflineLogType.H5Log).appendMsg(OfflineStringUtils.getErrorString(throwable)).appendLevel(OffLogLevel.ERROR));
        }
    };

    public static void d(String tag, String msg) {
        loggerProxy.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        loggerProxy.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        loggerProxy.e(tag, msg);
    }

    public static void e(String tag, Throwable msg) {
        loggerProxy.e(tag, msg);
    }
}
