/*
 * Default handler for finished flow reports: it ignores a null report and otherwise logs the
 * report's string form and passes it to the monitoring reporter.
 */
package com.obdatix.offline.flow;

import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.OfflineWebMonitorUtils;

public class FlowResultHandleStrategy implements IFlowResultHandleStrategy {

    @Override
    public void done(FlowReportParams params) {
        if (params == null) {
            return;
        }
        OfflineWebLog.i(FlowResultHandleStrategy.class.getSimpleName(), params.toString());
        OfflineWebMonitorUtils.reportFlowParams(params);
    }
}
