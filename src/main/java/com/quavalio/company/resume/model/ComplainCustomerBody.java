/*
 * Holds one customer complaint before it is sent; the commit presenter passes each field to the
 * complaint call, after setting complaintPhotos to a comma-joined list of uploaded image URLs.
 */
package com.quavalio.company.resume.model;

import androidx.annotation.Keep;

@Keep
public class ComplainCustomerBody {
    public String type;
    public String description;
    public String complaintPhotos;
    public long partJobId;
    public long userId;

    @Override
    public String toString() {
        return "ComplainCustomerBody{" +
                "type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", complaintPhotos='" + complaintPhotos + '\'' +
                ", partJobId=" + partJobId +
                ", userId=" + userId +
                '}';
    }
}
