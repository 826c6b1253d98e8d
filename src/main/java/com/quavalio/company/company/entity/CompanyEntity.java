/*
 * Parcelable pair of company id and name. The parcel constructor reads id then name, in the same
 * order writeToParcel writes them, and CREATOR rebuilds the object on the receiving side.
 */
package com.quavalio.company.company.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 搜索到的企业（企业名称搜索结果），在页面间传递（callers read it back with getParcelableExtra）
 */
@Keep
public class CompanyEntity implements Parcelable {

    /**
     * 企业id
     * <p>
     * id
     */
    public long id;

    /**
     * 企业名称
     * <p>
     * name
     */
    public String name;

    public CompanyEntity() {
    }

    protected CompanyEntity(Parcel in) {
        // Read order must match writeToParcel exactly; a different order would read the string's
        // bytes as the long.
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<CompanyEntity> CREATOR = new Creator<CompanyEntity>() {
        @Override
        public CompanyEntity createFromParcel(Parcel in) {
            return new CompanyEntity(in);
        }

        @Override
        public CompanyEntity[] newArray(int size) {
            return new CompanyEntity[size];
        }
    };
}
