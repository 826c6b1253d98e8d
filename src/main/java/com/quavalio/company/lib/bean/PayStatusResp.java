package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * Whether a job's publishing still waits for payment (payFlag), and which one.
 */
public class PayStatusResp implements Serializable {

    public boolean payFlag;
    public long jobId;

    public boolean getPayFlag() {
        return payFlag;
    }

    public long getJobId() {
        return jobId;
    }
}
