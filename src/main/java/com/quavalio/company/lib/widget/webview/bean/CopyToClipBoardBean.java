/*
 * A Parcelable holder for the text a page asks to copy to the clipboard. writeToParcel and the
 * Parcel constructor carry the single content string, and CREATOR lets the platform rebuild
 * instances.
 */
package com.quavalio.company.lib.widget.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Description 复制到剪切板的参数
 */
@Keep
public class CopyToClipBoardBean implements Parcelable {
    /**
     * 所要复制的内容
     */
    public String  content;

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
        dest.writeString(this.content);
    }

    public CopyToClipBoardBean() {
    }

    public CopyToClipBoardBean(Parcel in) {
        // This reads exactly the one string that writeToParcel writes, and a null content comes
        // back as null.
        this.content = in.readString();
    }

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
