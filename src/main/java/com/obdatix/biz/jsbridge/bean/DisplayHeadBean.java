/*
 * Parcelable holder for one boolean flag, isShow, packed into a single byte.
 */
package com.obdatix.biz.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明: DisplayHeadBean
 */

public class DisplayHeadBean implements Parcelable {
    public boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    /**
     * setShow writes the same field that isShow() reads.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores true as 1 and false as 0.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    public DisplayHeadBean() {
    }

    public DisplayHeadBean(Parcel in) {
        // Any nonzero byte reads as true, so 1 gives true and 0 gives false.
        this.isShow = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DisplayHeadBean> CREATOR = new Parcelable.Creator<DisplayHeadBean>() {
        @Override
        public DisplayHeadBean createFromParcel(Parcel source) {
            return new DisplayHeadBean(source);
        }

        @Override
        public DisplayHeadBean[] newArray(int size) {
            return new DisplayHeadBean[size];
        }
    };
}
