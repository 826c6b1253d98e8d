/*
 * A Serializable pair of strings, residueDetail and useDetail, kept intact by @Keep.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PriorShowUseDetailEntity implements Serializable {

    public String residueDetail;
    public String useDetail;
}
