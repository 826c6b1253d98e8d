package com.quavalio.company.jobs.entity;

/**
 * The gift point-card offer shown at the top of the job list.
 */
public class PointCardGiveCheckEntity {
    public String title;
    public String subTitle;
}
