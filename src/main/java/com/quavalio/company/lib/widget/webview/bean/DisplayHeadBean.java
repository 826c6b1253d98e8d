/*
 * A Parcelable flag that says whether the page header is shown.
 */
package com.quavalio.company.lib.widget.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DisplayHeadBean implements Parcelable {

    /**
     * 是否显示
     */
    public boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false. The Parcel constructor
        // treats any nonzero byte as true, so both sides must stay in step.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    public DisplayHeadBean() {
    }

    public DisplayHeadBean(Parcel in) {
        this.isShow = in.readByte() != 0;
    }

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
