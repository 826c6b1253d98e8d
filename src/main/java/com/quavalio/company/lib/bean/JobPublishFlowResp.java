/*
 * Response saying whether job publishing takes the new flow, plus the flow code that flow needs.
 */
package com.quavalio.company.lib.bean;

public class JobPublishFlowResp {
    public Boolean newFlowFlag;//	是否是新流程
    public String flowCode;//	新流程需要的参数

    public String getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(final String flowCode) {
        this.flowCode = flowCode;
    }

    /**
     * Boxed Boolean, so it is null when never set, and unboxing it directly would throw.
     */
    public Boolean getNewFlowFlag() {
        return newFlowFlag;
    }

    public void setNewFlowFlag(final Boolean newFlowFlag) {
        this.newFlowFlag = newFlowFlag;
    }
}
