package com.quavalio.company.lib.event;

/**
 * A worker was evaluated; status is the applicant's new status for the lists to show.
 */
public class ResumeEvaluationEvent {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
