/*
 * A Parcelable flag for a page refresh request. It has no accessors, so it is read directly
 * through its public field.
 */
package com.quavalio.company.lib.widget.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class RefreshBean implements Parcelable {

    public boolean refresh;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag takes one byte, 1 for true and 0 for false, and the Parcel constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.refresh ? (byte) 1 : (byte) 0);
    }

    public RefreshBean() {
    }

    public RefreshBean(Parcel in) {
        this.refresh = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RefreshBean> CREATOR = new Parcelable.Creator<RefreshBean>() {
        @Override
        public RefreshBean createFromParcel(Parcel source) {
            return new RefreshBean(source);
        }

        @Override
        public RefreshBean[] newArray(int size) {
            return new RefreshBean[size];
        }
    };
}
