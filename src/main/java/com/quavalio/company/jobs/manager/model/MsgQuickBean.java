/*
 * Holds three strings, count, haveNotice and nonNotice, and carries them through Android Parcels.
 * writeToParcel and the Parcel constructor move the fields in one fixed order.
 */
package com.quavalio.company.jobs.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgQuickBean implements Parcelable {

    public String count;
    public String haveNotice;

    public String nonNotice;

    /**
     * The no-arg constructor leaves all three fields null. The Parcel constructor below is the
     * other way to build one.
     */
    public MsgQuickBean() {
    }

    public String getCount() {
        return count;
    }

    public String getHaveNotice() {
        return haveNotice;
    }

    public String getNonNotice() {
        return nonNotice;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setHaveNotice(String haveNotice) {
        this.haveNotice = haveNotice;
    }

    public void setNonNotice(String nonNotice) {
        this.nonNotice = nonNotice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes count, haveNotice and nonNotice in that order. MsgQuickBean(Parcel) must read them in
     * the same order, or values land in the wrong fields. A null string is written and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.haveNotice);
        dest.writeString(this.nonNotice);
    }

    public MsgQuickBean(Parcel in) {
        this.count = in.readString();
        this.haveNotice = in.readString();
        this.nonNotice = in.readString();
    }

    /**
     * The framework uses this to rebuild instances. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<MsgQuickBean> CREATOR = new Creator<MsgQuickBean>() {
        @Override
        public MsgQuickBean createFromParcel(Parcel source) {
            return new MsgQuickBean(source);
        }

        @Override
        public MsgQuickBean[] newArray(int size) {
            return new MsgQuickBean[size];
        }
    };
}
