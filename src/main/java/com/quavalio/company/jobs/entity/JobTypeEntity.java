/*
 * Serializable pairing of an integer jobType with its desc text.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class JobTypeEntity implements Serializable {
    public String desc;
    public int jobType;

}
