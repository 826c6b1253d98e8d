/*
 * Describes one photo by a local Uri, a network URL, an int state and a file path, and passes
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor are a pair:
 * the constructor reads fields in exactly the order they are written. CREATOR hands that
 * constructor to the framework.
 */
package com.quavalio.company.lib.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {
    public Uri localAddressUri;
    public String netUrl;
    public int state;
    public String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public PhotoBean() {
    }

    public Uri getLocalAddressUri() {
        return this.localAddressUri;
    }

    public String getNetUrl() {
        return this.netUrl;
    }

    public int getState() {
        return this.state;
    }

    public void setLocalAddressUri(Uri localAddressUri) {
        this.localAddressUri = localAddressUri;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is localAddressUri, netUrl, state, filePath; changing it on one side
        // only shifts every later read.
        parcel.writeParcelable(this.localAddressUri, flags);
        parcel.writeString(this.netUrl);
        parcel.writeInt(state);
        parcel.writeString(this.filePath);
    }

    public PhotoBean(Parcel in) {
        // Uri's class loader lets readParcelable find the Uri class, and a null Uri written above
        // comes back as null.
        this.localAddressUri = in.readParcelable(Uri.class.getClassLoader());
        this.netUrl = in.readString();
        this.state = in.readInt();
        this.filePath = in.readString();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
