/*
 * Pairs the online and offline PublishJobBean data with an int type and passes them between
 * components as a Parcelable.
 */
package com.quavalio.company.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：线上与线下职位数据
 */
public class PublishJobAllBean implements Parcelable {
    public PublishJobBean onLine;
    public PublishJobBean offLine;
    public int type;
    public static int PUBLISH_JOB_ONLINE = 1;


    public PublishJobAllBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records each bean's class name before its contents and writes a null
        // marker for a missing bean, so onLine or offLine may be null and still round-trip. The
        // constructor must read in the same onLine, offLine, type order.
        parcel.writeParcelable(this.onLine, flags);
        parcel.writeParcelable(this.offLine, flags);
        parcel.writeInt(this.type);
    }

    public PublishJobAllBean(Parcel in) {
        // PublishJobBean's class loader lets readParcelable resolve the class from the name stored
        // in the parcel.
        this.onLine = in.readParcelable(PublishJobBean.class.getClassLoader());
        this.offLine = in.readParcelable(PublishJobBean.class.getClassLoader());
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<PublishJobAllBean> CREATOR = new Parcelable.Creator<PublishJobAllBean>() {
        @Override
        public PublishJobAllBean createFromParcel(Parcel source) {
            return new PublishJobAllBean(source);
        }

        @Override
        public PublishJobAllBean[] newArray(int size) {
            return new PublishJobAllBean[size];
        }
    };
}
