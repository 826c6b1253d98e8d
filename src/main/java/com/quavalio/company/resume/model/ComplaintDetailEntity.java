/*
 * Holds the server's copy of one complaint for the detail screen: the detail presenter parses
 * status to pick which state the view shows, and splits complaintPhotos on commas to seed its
 * editable photo map.
 */
package com.quavalio.company.resume.model;

import androidx.annotation.Keep;

@Keep
public class ComplaintDetailEntity {

    public int complaintId;
    public int userId;
    public int partJobId;
    /**
     * Comma-separated image URLs, such as "x,y"; an empty or null value leaves the presenter's
     * photo map empty.
     */
    public String complaintPhotos;
    /**
     * Numeric text: "0" to "3" each have their own branch in the detail presenter, other numbers
     * close the screen, and non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    public String status;
    public String remark;
    public String reason;
    public String result;
    public String description;

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(int partJobId) {
        this.partJobId = partJobId;
    }

    public String getComplaintPhotos() {
        return complaintPhotos;
    }

    public void setComplaintPhotos(String complaintPhotos) {
        this.complaintPhotos = complaintPhotos;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
