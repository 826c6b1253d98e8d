/*
 * Holds two image strings, imageMax and imageMin, and carries them through Android Parcels via
 * writeToParcel and the Parcel constructor.
 */
package com.quavalio.company.jobs.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEntity implements Parcelable {

   public String imageMax;
   public String imageMin;

   public PhotoEntity(){}

    public String getImageMax() {
        return imageMax;
    }

    public String getImageMin() {
        return imageMin;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }


    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes imageMax, then imageMin. PhotoEntity(Parcel) reads in that same order, so reordering
     * either side swaps the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageMax);
        dest.writeString(this.imageMin);
    }
    public PhotoEntity(Parcel in) {
        this.imageMax = in.readString();
        this.imageMin = in.readString();
    }
    /**
     * The framework's entry point for unparceling. newArray returns a null-filled array of the
     * requested size.
     */
    public static final Parcelable.Creator<PhotoEntity> CREATOR = new Parcelable.Creator<PhotoEntity>() {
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
