/*
 * Holds one complaint's details as public fields with matching getters and setters, so callers may
 * read either way; no method checks or converts a value.
 */
package com.quavalio.component.user.im.entity;

public class ComplaintStatus {
    public String compensate;
    public int complaintId;
    /**
     * A single String, which this class neither splits nor parses.
     */
    public String complaintPhotos;
    public String description;
    public String reasonDesc;
    public String result;
    /**
     * Numeric status code stored apart from the readable statusDesc below; as a primitive it reads
     * 0 when never set, and setting one does not update the other.
     */
    public int status;
    public String statusDesc;

    public String getCompensate() {
        return compensate;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public String getComplaintPhotos() {
        return complaintPhotos;
    }

    public String getDescription() {
        return description;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setCompensate(String compensate) {
        this.compensate = compensate;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintPhotos(String complaintPhotos) {
        this.complaintPhotos = complaintPhotos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
