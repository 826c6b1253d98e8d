/*
 * Sends ReportLog entries to the monitor registered on OfflineWebManager under an event type. Load
 * outcomes use the fixed names h5_load_error and h5_load_success, and reportLog takes a
 * caller-given type. When no monitor is registered, each report call returns without doing
 * anything.
 */
package com.obdatix.offline.monitor;

import com.google.gson.Gson;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.flow.FlowReportParams;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.monitor.base.IEnhWebMonitor;

public class OfflineWebMonitorUtils {

    public final static Gson gson = new Gson();

    public static void monitorLoadTime(String url, String bisName, boolean isOffLine, long startTime,String version) {
    }

    public static void reportFlowParams(FlowReportParams flowReportParams){
    }

    /**
     * 上报错误类型，
     */
    public static void reportLoadError(ReportLog log) {
        IEnhWebMonitor monitor = OfflineWebManager.getInstance().getMonitor();
        if (monitor == null) {
            return;
        }
        monitor.report("h5_load_error",log);
    }


    /**
     * 页面加载成功时进行上报
     */
    public static void reportLoadFinish(ReportLog log) {
        IEnhWebMonitor monitor = OfflineWebManager.getInstance().getMonitor();
        if (monitor == null) {
            return;
        }
        monitor.report("h5_load_success",log);
    }

    /**
     * Follows the same null-monitor rule as the fixed-type reports, but the event name comes from
     * the caller.
     */
    public static void reportLog(String type,ReportLog log) {
        IEnhWebMonitor monitor = OfflineWebManager.getInstance().getMonitor();
        if (monitor == null) {
            return;
        }
        monitor.report(type,log);
    }


}
