/*
 * Parcelable holder for a single nullable string field, content, written and read as one string.
 */
package com.obdatix.biz.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明: CopyToClipBoardBean
 */

public class CopyToClipBoardBean implements Parcelable {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null content comes back as null.
        dest.writeString(this.content);
    }

    public CopyToClipBoardBean() {
    }

    /**
     * Reads back the one string that writeToParcel wrote. Any further field must be written and
     * read at the same position on both sides.
     */
    public CopyToClipBoardBean(Parcel in) {
        this.content = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<CopyToClipBoardBean> CREATOR = new Parcelable.Creator<CopyToClipBoardBean>() {
        @Override
        public CopyToClipBoardBean createFromParcel(Parcel source) {
            return new CopyToClipBoardBean(source);
        }

        @Override
        public CopyToClipBoardBean[] newArray(int size) {
            return new CopyToClipBoardBean[size];
        }
    };
}
