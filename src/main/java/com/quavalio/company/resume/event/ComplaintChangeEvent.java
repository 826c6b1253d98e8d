/*
 * An event object that carries a complaint id, a part-job apply id and a complaint status. Two of
 * its fields use an "m" prefix, but their getters and setters use names without it.
 */
package com.quavalio.company.resume.event;

public class ComplaintChangeEvent {
    /** 	complaintId	long	                */
    public long mComplaintId;
    /** 	partJobApplyId	long	                */
    public long partJobApplyId;
    /** 	complainStatus	int	                */
    public int mComplainStatus;

    public int getComplainStatus() {
        return mComplainStatus;
    }

    public long getComplaintId() {
        return mComplaintId;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setComplainStatus(int complainStatus) {
        mComplainStatus = complainStatus;
    }

    public void setComplaintId(long complaintId) {
        mComplaintId = complaintId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }
}
