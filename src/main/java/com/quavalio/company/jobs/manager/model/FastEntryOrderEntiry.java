/*
 * A @Keep, Serializable order summary with public fields only: id, title, status, position and
 * apply counts with display text, and creation time. There are no accessors, so code reads and
 * writes the fields directly.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import com.quavalio.company.lib.bean.JobsDetailEntity;

import java.io.Serializable;

@Keep
public class FastEntryOrderEntiry implements Serializable {

    public long speedInductionId;

    public String title;
    public JobsDetailEntity.KeyValueEntity status;

    public int positionNum;
    public int applyNum;
    public String positionDesc;
    public String positionNumDesc;
    public String applyNumDesc;
    public String createTime;
}
