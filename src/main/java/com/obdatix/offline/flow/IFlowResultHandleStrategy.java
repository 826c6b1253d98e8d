/*
 * Defines the single hook that receives a flow's report parameters when it is done.
 */
package com.obdatix.offline.flow;

/**
 * 流程处理
 */
public interface IFlowResultHandleStrategy {

    void done(FlowReportParams params);
}
