package com.quavalio.company.jobs.entity;

/**
 * One state filter of the job list: its name and the status code sent with the list request.
 */
public class JobsConditionEntity {
    public String conditionName;
    public int conditionCode;
}
