/*
 * A Serializable record of a reason text, an int verified status and a partJobId.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

public class RejectReason implements Serializable {
    public String reason;
    public int verified;
    public long partJobId;
}
