/*
 * Runs an ordered list of IFlow steps through a shared cursor. A step may continue the chain
 * later, from another callback, by calling process() on the owning flow. The finished flag makes
 * sure done or error is reported at most once. Both endings record the outcome in reportParams,
 * pass it to the result strategy, and then notify the listener. start() rewinds the cursor and
 * clears finished, so the same list can be run again.
 */
package com.obdatix.offline.flow.resource;

import com.obdatix.offline.flow.FlowReportParams;
import com.obdatix.offline.flow.FlowResultHandleStrategy;
import com.obdatix.offline.flow.IFlowResultHandleStrategy;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One update of a project's package: its steps (download, unpack, replace) run in the order added;
 * each step calls process() to hand over to the next one, or error() to end the update.
 */
public class ResourceFlow {

    public final OfflineUpdateInfo updateInfo;
    public final List<IFlow> flows = new ArrayList<>();
    public final FlowReportParams reportParams = new FlowReportParams();
    public final IFlowResultHandleStrategy resultHandleStrategy = new FlowResultHandleStrategy();
    public FlowListener flowListener;
    /**
     * Kept untyped; the getter hands it back cast to whatever element type the caller asks for.
     */
    public List<?> upgradePkgNameList;
    /**
     * Position of the next step to run.
     */
    public int index = 0;
    /**
     * Once set, process, setDone and error do nothing until start() clears it.
     */
    public boolean finished;

    public ResourceFlow(OfflineUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        if (updateInfo != null && updateInfo.project != null) {
            reportParams.projectName = updateInfo.project.getProjectName();
        }
    }

    public void addFlow(IFlow flow) {
        flows.add(flow);
    }

    public void setFlowListener(FlowListener flowListener) {
        this.flowListener = flowListener;
    }

    public OfflineUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public OfflineProjectInfo getPackageInfo() {
        return updateInfo == null ? null : updateInfo.project;
    }

    public FlowReportParams getReportParams() {
        return reportParams;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getUpgradePkgNameList() {
        return (List<T>) upgradePkgNameList;
    }

    public void setUpgradePkgNameList(List<?> upgradePkgNameList) {
        this.upgradePkgNameList = upgradePkgNameList;
    }

    public void start() {
        index = 0;
        finished = false;
        process();
    }

    /**
     * Runs the next step, or ends the update as done when no step is left.
     */
    public void process() {
        if (finished) {
            return;
        }
        // With three steps, the fourth process() call finds index 3 >= 3 and ends as done. An
        // empty list ends as done on start().
        if (index >= flows.size()) {
            setDone();
            return;
        }
        // The cursor moves before the step runs, so a step that calls process() from inside its
        // own process() reaches the next step, not itself.
        IFlow flow = flows.get(index++);
        try {
            flow.process();
        } catch (FlowException e) {
            error(e);
        }
    }

    public void setDone() {
        if (finished) {
            return;
        }
        finished = true;
        reportParams.success = true;
        resultHandleStrategy.done(reportParams);
        if (flowListener != null) {
            flowListener.done(getPackageInfo());
        }
    }

    public void error(Throwable e) {
        if (finished) {
            return;
        }
        finished = true;
        reportParams.success = false;
        // A null throwable leaves errorMsg null and still reports failure.
        reportParams.errorMsg = e == null ? null : e.getMessage();
        resultHandleStrategy.done(reportParams);
        if (flowListener != null) {
            flowListener.error(getPackageInfo(), e);
        }
    }

    public interface IFlow {
        /**
         * A step that calls neither process() nor error() leaves the update unfinished, and no
         * listener is notified.
         */
        void process() throws FlowException;
    }

    public interface FlowListener {
        void done(OfflineProjectInfo projectInfo);

        void error(OfflineProjectInfo projectInfo, Throwable e);
    }

    public static class FlowException extends Exception {
        public FlowException(String message) {
            super(message);
        }
    }
}
