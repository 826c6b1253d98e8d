/*
 * A Parcelable description of a right-side jump button: its label text, its target url and whether
 * it shows. The fields are flattened and read back in the same fixed order.
 */
package com.quavalio.company.lib.widget.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class JumpBean implements Parcelable {

    public String text;

    public String url;

    /**
     * 是否显示
     */
    public boolean showBtn;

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
        // The order is text, url, then showBtn as a byte of 1 or 0. The Parcel constructor must
        // read in exactly this order, or values land in the wrong fields.
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeByte(this.showBtn ? (byte) 1 : (byte) 0);
    }

    public JumpBean() {
    }

    public JumpBean(Parcel in) {
        this.text = in.readString();
        this.url = in.readString();
        // Any nonzero byte reads back as true.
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
