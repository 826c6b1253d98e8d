/*
 * Holds a user's identity verification result, including a passed code and its reason, and carries
 * it through Android Parcels by writing in writeToParcel and reading back in the Parcel
 * constructor.
 */
package com.quavalio.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVerifyEntity implements Parcelable {

    public String certName;
    public String certNo;
    public String bottomTitle;
    public String bottomBody;
    public String exitTitle;

    //0-初始值 1-成功 2-信息 不符 3-实名失败且第三次失败 4-实名过期
    public int passed;
    public String passedReason;
    public String zmxyUrl;

    public UserVerifyEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: two strings, the int, then two
        // strings. Any mismatch shifts every later field. bottomTitle, bottomBody and exitTitle
        // are not written, so after a parcel round trip they come back null.
        dest.writeString(this.certName);
        dest.writeString(this.certNo);
        dest.writeInt(this.passed);
        dest.writeString(this.passedReason);
        dest.writeString(this.zmxyUrl);
    }

    public UserVerifyEntity(Parcel in) {
        this.certName = in.readString();
        this.certNo = in.readString();
        this.passed = in.readInt();
        this.passedReason = in.readString();
        this.zmxyUrl = in.readString();
    }

    public static final Parcelable.Creator<UserVerifyEntity> CREATOR = new Parcelable.Creator<UserVerifyEntity>() {
        @Override
        public UserVerifyEntity createFromParcel(Parcel source) {
            return new UserVerifyEntity(source);
        }

        @Override
        public UserVerifyEntity[] newArray(int size) {
            return new UserVerifyEntity[size];
        }
    };
}
