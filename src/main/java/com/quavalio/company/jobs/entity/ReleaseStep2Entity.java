/*
 * Holds step 2 of a release form: the job title, content and position tags, all as strings.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReleaseStep2Entity implements Serializable {

    public String jobTitle;
    public String jobContent;
    public String postionTags;
}
