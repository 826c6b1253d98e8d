/*
 * Parcelable holder for text, url and a showBtn flag; it also exposes the string constant
 * rightJumpData.
 */
package com.obdatix.biz.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明: JumpBean
 */
public class JumpBean implements Parcelable {

    public String text;
    public String url;
    public boolean showBtn;
    /**
     * The constant is static, so it is never parceled; its value equals its name.
     */
    public static final String rightJumpData = "rightJumpData";

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes text, url, then showBtn as one byte (1 for true, 0 for false). The Parcel
        // constructor must read in this exact order.
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeByte(this.showBtn ? (byte) 1 : (byte) 0);
    }

    public JumpBean() {
    }

    /**
     * Mirrors writeToParcel; a swapped read would put url into text and text into url.
     */
    public JumpBean(Parcel in) {
        this.text = in.readString();
        this.url = in.readString();
        // A nonzero byte maps back to true.
        this.showBtn = in.readByte() != 0;
    }

    public static final Parcelable.Creator<JumpBean> CREATOR = new Parcelable.Creator<JumpBean>() {
        @Override
        public JumpBean createFromParcel(Parcel source) {
            return new JumpBean(source);
        }

        @Override
        public JumpBean[] newArray(int size) {
            return new JumpBean[size];
        }
    };
}
