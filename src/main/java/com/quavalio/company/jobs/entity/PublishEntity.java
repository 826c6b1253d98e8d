/*
 * Serializable publish result holding the job id, an integer status and the attached member-right
 * check result. @Keep tells code shrinkers not to remove or rename the class.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;

import java.io.Serializable;

@Keep
public class PublishEntity implements Serializable {
    /**
     * 职位ID
     */
    public long partJobId;
    public int status;
    public CheckMemberRightResult memberAccountRight;

}
