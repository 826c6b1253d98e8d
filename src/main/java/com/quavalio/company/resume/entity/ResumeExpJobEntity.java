/*
 * Holds the job behind a past application: its title, id and logo, with plain accessors.
 */
package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Kept through shrinking, like the other resume experience entities.
 */
@Keep
public class ResumeExpJobEntity implements Serializable {
    /**
     * 兼职标题
     */
    public String title;
    /**
     * 兼职ID
     */
    public long partJobId;
    /**
     * 兼职Logo
     */
    public String logo;

    public String getLogo() {
        return logo;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public String getTitle() {
        return title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Printed labels differ from field names: title prints as partJobTitle and logo as
        // partJobLogo.
        return "ResumeExpJobEntity{" +
                "partJobTitle='" + title + '\'' +
                ", partJobId=" + partJobId +
                ", partJobLogo='" + logo + '\'' +
                '}';
    }
}
