/*
 * A Parcelable that carries the title string for the native title bar. writeToParcel and the
 * Parcel constructor move that one string, and CREATOR rebuilds instances.
 */
package com.quavalio.company.lib.widget.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NativeTitleBean implements Parcelable {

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
        // This is the only value in the parcel, so the constructor reads one string back.
        dest.writeString(this.title);
    }

    public NativeTitleBean() {
    }

    public NativeTitleBean(Parcel in) {
        this.title = in.readString();
    }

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
