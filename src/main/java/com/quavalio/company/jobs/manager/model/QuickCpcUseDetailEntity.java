/*
 * A Serializable pair of closeTip and openTip texts for the job given by partJobId.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuickCpcUseDetailEntity implements Serializable {

    public String closeTip;
    public String openTip;
    public long partJobId;
}
