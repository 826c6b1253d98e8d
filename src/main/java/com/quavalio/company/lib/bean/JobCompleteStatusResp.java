package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * Whether a job still waits to be completed (completeFlag), and which one.
 */
public class JobCompleteStatusResp implements Serializable {

    public boolean completeFlag;
    public long jobId;

    public boolean getCompleteFlag() {
        return completeFlag;
    }

    public long getJobId() {
        return jobId;
    }
}
