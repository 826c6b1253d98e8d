/*
 * Holds six counters keyed by resume stage: to accept, to settle, complete, apply failed, user
 * apply and to pay. It is Parcelable and travels as six ints in a fixed order. The only
 * constructor reads from a Parcel.
 */
package com.quavalio.company.resume.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ResumeUnReadCountEntity implements Parcelable {

    public int toAccept;
    public int toSettle;
    public int complete;
    public int applyFail;
    public int userApply;
    public int toPay;

    /**
     * Reads the six ints in the same order writeToParcel writes them. Reordering either side swaps
     * the counters.
     */
    public ResumeUnReadCountEntity(Parcel in) {
        toAccept = in.readInt();
        toSettle = in.readInt();
        complete = in.readInt();
        applyFail = in.readInt();
        userApply = in.readInt();
        toPay = in.readInt();
    }

    /**
     * Rebuilds instances and arrays for the Parcelable machinery.
     */
    public static final Creator<ResumeUnReadCountEntity> CREATOR = new Creator<ResumeUnReadCountEntity>() {
        @Override
        public ResumeUnReadCountEntity createFromParcel(Parcel in) {
            return new ResumeUnReadCountEntity(in);
        }

        @Override
        public ResumeUnReadCountEntity[] newArray(int size) {
            return new ResumeUnReadCountEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toAccept);
        dest.writeInt(toSettle);
        dest.writeInt(complete);
        dest.writeInt(applyFail);
        dest.writeInt(userApply);
        dest.writeInt(toPay);
    }
}
