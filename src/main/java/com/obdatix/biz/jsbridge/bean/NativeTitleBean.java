/*
 * Parcelable holder for a single title string.
 */
package com.obdatix.biz.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeTitleBean implements Parcelable {

    /**
     * The field is public and mutable, so callers may set it directly or through setTitle.
     */
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is the only value parceled; null is written and read back as null.
        dest.writeString(this.title);
    }

    public NativeTitleBean() {
    }

    /**
     * Reads the one string written by writeToParcel.
     */
    public NativeTitleBean(Parcel in) {
        this.title = in.readString();
    }

    /**
     * Lets Android rebuild NativeTitleBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<NativeTitleBean> CREATOR = new Parcelable.Creator<NativeTitleBean>() {
        @Override
        public NativeTitleBean createFromParcel(Parcel source) {
            return new NativeTitleBean(source);
        }

        @Override
        public NativeTitleBean[] newArray(int size) {
            return new NativeTitleBean[size];
        }
    };
}
