/*
 * Holds counts, a logo, a company flag, three lists of JobsDetailEntity.KeyValueEntity entries and
 * a list of category trees. It is a Parcelable, so it can travel inside PublishJobAllBean.
 * writeToParcel and the Parcel constructor must stay mirror images, field for field and in the
 * same order.
 */
package com.quavalio.company.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PublishJobBean implements Parcelable {
    public int applySellsCount;
    public ArrayList<JobsDetailEntity.KeyValueEntity> clearingForms;
    public int jobCount;
    public String logo;
    public ArrayList<JobsDetailEntity.KeyValueEntity> salaryTimeUnits;
    public ArrayList<JobsDetailEntity.KeyValueEntity> diplomaOpt;
    public boolean companyWhite;
    public List<PartJobClassifications> partJobClassifications;


    public PublishJobBean() {
    }

    public int getApplySellsCount() {
        return this.applySellsCount;
    }

    public ArrayList<JobsDetailEntity.KeyValueEntity> getClearingForms() {
        return clearingForms;
    }

    /**
     * getCompanyWhite and isCompanyWhite both read the same field, so either name works for
     * callers and bean tools.
     */
    public boolean getCompanyWhite() {
        return this.companyWhite;
    }

    public ArrayList<JobsDetailEntity.KeyValueEntity> getDiplomaOpt() {
        return this.diplomaOpt;
    }

    public int getJobCount() {
        return this.jobCount;
    }

    public String getLogo() {
        return this.logo;
    }

    public List<PartJobClassifications> getPartJobClassifications() {
        return this.partJobClassifications;
    }

    public ArrayList<JobsDetailEntity.KeyValueEntity> getSalaryTimeUnits() {
        return this.salaryTimeUnits;
    }

    public boolean isCompanyWhite() {
        return this.companyWhite;
    }

    public void setApplySellsCount(int applySellsCount) {
        this.applySellsCount = applySellsCount;
    }

    public void setClearingForms(ArrayList<JobsDetailEntity.KeyValueEntity> clearingForms) {
        this.clearingForms = clearingForms;
    }

    public void setCompanyWhite(boolean companyWhite) {
        this.companyWhite = companyWhite;
    }

    public void setDiplomaOpt(ArrayList<JobsDetailEntity.KeyValueEntity> diplomaOpt) {
        this.diplomaOpt = diplomaOpt;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPartJobClassifications(List<PartJobClassifications> partJobClassifications) {
        this.partJobClassifications = partJobClassifications;
    }

    public void setSalaryTimeUnits(ArrayList<JobsDetailEntity.KeyValueEntity> salaryTimeUnits) {
        this.salaryTimeUnits = salaryTimeUnits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is applySellsCount, clearingForms, companyWhite, jobCount, logo,
        // salaryTimeUnits, diplomaOpt, which differs from the field declaration order. The
        // constructor below follows this write order, not the declarations.
        parcel.writeInt(this.applySellsCount);
        // writeTypedList writes a length and then each element through KeyValueEntity's own
        // writeToParcel. A null list is written as length -1 and comes back as null from
        // createTypedArrayList.
        parcel.writeTypedList(this.clearingForms);
        // A Parcel stores this boolean as a byte, 1 for true and 0 for false, and readByte() != 0
        // turns it back.
        parcel.writeByte(this.companyWhite ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.jobCount);
        parcel.writeString(this.logo);
        parcel.writeTypedList(this.salaryTimeUnits);
        parcel.writeTypedList(this.diplomaOpt);
    }

    public PublishJobBean(Parcel in) {
        this.applySellsCount = in.readInt();
        // KeyValueEntity.CREATOR builds each element, so that class must stay Parcelable with a
        // matching CREATOR.
        this.clearingForms = in.createTypedArrayList(JobsDetailEntity.KeyValueEntity.CREATOR);
        this.companyWhite = in.readByte() != 0;
        this.jobCount = in.readInt();
        this.logo = in.readString();
        this.salaryTimeUnits = in.createTypedArrayList(JobsDetailEntity.KeyValueEntity.CREATOR);
        this.diplomaOpt = in.createTypedArrayList(JobsDetailEntity.KeyValueEntity.CREATOR);
    }

    public static final Creator<PublishJobBean> CREATOR = new Creator<PublishJobBean>() {
        @Override
        public PublishJobBean createFromParcel(Parcel source) {
            return new PublishJobBean(source);
        }

        @Override
        public PublishJobBean[] newArray(int size) {
            return new PublishJobBean[size];
        }
    };
}
