/*
 * Holds a job's date range, time and cycle type as raw values.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class OptionalBean implements Serializable {
    public String jobDate;//工作时间范围 	周期性：1β - 2β
    public String jobTime;
    public int cycleType;
}
