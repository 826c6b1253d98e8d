/*
 * Holds the data for a job-end dialog: a count, a status string and a tips text, with plain
 * getters, setters and Serializable support.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

public class JobEndDialogEntity implements Serializable {
    /**
     * enqueueCount : 0
     * status : ENDED
     */

    public int enqueueCount;
    /**
     * status is a free-form String, such as the sample ENDED, so comparisons against it must match
     * case and spelling exactly.
     */
    public String status;
    public String tips;

    public int getEnqueueCount() {
        return enqueueCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public void setEnqueueCount(int enqueueCount) {
        this.enqueueCount = enqueueCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
