package com.quavalio.company.jobs.entity;

/**
 * A speed-up running on one of the company's jobs, shown above the job list until deadLine
 * (milliseconds). isOther marks a speed-up that is not to be shown there.
 */
public class SpeedJobResp {
    public long deadLine;
    public boolean isOther;
}
