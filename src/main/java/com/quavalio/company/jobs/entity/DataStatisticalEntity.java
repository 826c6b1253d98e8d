/*
 * Serializable holder of three integer totals for today: apply, invite and pv.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class DataStatisticalEntity implements Serializable {
    public int totalTodayApply;
    public int totalTodayInvite;
    public int totalTodayPv;

}
