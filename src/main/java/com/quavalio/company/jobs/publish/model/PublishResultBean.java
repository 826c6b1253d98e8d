/*
 * Serializable data returned for a published job: its id, date, address, salary, share link and
 * title texts. Being Serializable, it can travel in an Intent or Bundle. firstPublish, subTitle
 * and type have no getters or setters, so they are read and written only as public fields.
 */
package com.quavalio.company.jobs.publish.model;

import java.io.Serializable;

public class PublishResultBean implements Serializable {

    public int partJobId;
    public String jobDate;
    public String addressDetail;
    public String salary;
    public boolean firstPublish;
    public String shareUrl;
    public String title;
    public String subTitle;
    public int type;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getJobDate() {
        return jobDate;
    }

    public int getPartJobId() {
        return partJobId;
    }

    public String getSalary() {
        return salary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }


    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public void setPartJobId(int partJobId) {
        this.partJobId = partJobId;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
