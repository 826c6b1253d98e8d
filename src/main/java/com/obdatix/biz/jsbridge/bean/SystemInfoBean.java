/*
 * Parcelable holder for two int heights, statusBarHeight and titleBarHeight. @Keep keeps it from
 * renaming or removal during shrinking.
 */
package com.obdatix.biz.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SystemInfoBean implements Parcelable {

    /**
     * Units are whatever the caller sets; no conversion happens here.
     */
    public int statusBarHeight;
    public int titleBarHeight;

    public SystemInfoBean() {
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    /**
     * Refills an existing object in the same order writeToParcel uses: status bar height first,
     * then title bar height.
     */
    public void readFromParcel(Parcel parcel) {
        statusBarHeight = parcel.readInt();
        titleBarHeight = parcel.readInt();
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order, status bar first, must match both readFromParcel and the Parcel constructor.
        // Swapping it would exchange the two heights.
        parcel.writeInt(statusBarHeight);
        parcel.writeInt(titleBarHeight);
    }

    /**
     * Performs the same reads as readFromParcel, but for a new object.
     */
    public SystemInfoBean(Parcel parcel) {
        statusBarHeight = parcel.readInt();
        titleBarHeight = parcel.readInt();
    }

    public static final Creator<SystemInfoBean> CREATOR = new Creator<SystemInfoBean>() {

        @Override
        public SystemInfoBean createFromParcel(Parcel source) {
            return new SystemInfoBean(source);
        }

        @Override
        public SystemInfoBean[] newArray(int size) {
            return new SystemInfoBean[size];
        }
    };
}
