/*
 * Describes one image by large and small image strings, a local path and a real file path, and
 * implements both Parcelable and Serializable. The parcel form writes the four strings in
 * declaration order, and the Parcel constructor reads them back in that same order. CREATOR
 * exposes the constructor to the framework.
 */
package com.quavalio.company.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoEntity implements Parcelable, Serializable {
    public String imageMax;
    public String imageMin;
    /**
     * localPath has no accessors, but it is still written to and read from the parcel, so it
     * survives a round trip like the other three strings.
     */
    public String localPath;
    public String realFilePath;

    public PhotoEntity() {
    }

    public String getImageMax() {
        return this.imageMax;
    }

    public String getImageMin() {
        return this.imageMin;
    }

    public String getRealFilePath() {
        return this.realFilePath;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }

    public void setRealFilePath(String realFilePath) {
        this.realFilePath = realFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.imageMax);
        parcel.writeString(this.imageMin);
        parcel.writeString(this.localPath);
        parcel.writeString(this.realFilePath);
    }

    public PhotoEntity(Parcel in) {
        this.imageMax = in.readString();
        this.imageMin = in.readString();
        this.localPath = in.readString();
        this.realFilePath = in.readString();
    }

    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel source) {
            return new PhotoEntity(source);
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };
}
