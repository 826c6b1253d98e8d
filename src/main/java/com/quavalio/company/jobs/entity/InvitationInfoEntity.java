package com.quavalio.company.jobs.entity;

/**
 * Whether the job list offers to invite nearby job seekers (leadFlag).
 */
public class InvitationInfoEntity {
    public boolean leadFlag;
}
