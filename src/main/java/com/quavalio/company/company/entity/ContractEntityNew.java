/*
 * Holds one purchase record as a Parcelable so it can be placed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same field order and types: five strings
 * and one long, with purchaseRecordsId fourth.
 */
package com.quavalio.company.company.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ContractEntityNew implements Parcelable {
    /**
     * 创建时间
     * <p>
     * createTime
     */
    public String createTime;

    /**
     * 价格
     * <p>
     * price
     */
    public String price;

    /**
     * 购买描述
     * <p>
     * buyDesc
     */
    public String buyDesc;

    /**
     * 购买记录id
     * <p>
     * purchaseRecordsId
     */
    public long purchaseRecordsId;

    /**
     * 编号
     * <p>
     * serialNo
     */
    public String serialNo;

    /**
     * 数量
     * <p>
     * countValue
     */
    public String countValue;

    /**
     * Android rebuilds instances through this static CREATOR; createFromParcel hands the Parcel to
     * the Parcel constructor.
     */
    public static final Creator<ContractEntityNew> CREATOR = new Creator<ContractEntityNew>() {
        @Override
        public ContractEntityNew createFromParcel(Parcel in) {
            return new ContractEntityNew(in);
        }

        @Override
        public ContractEntityNew[] newArray(int size) {
            return new ContractEntityNew[size];
        }
    };

    public ContractEntityNew() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createTime);
        parcel.writeString(price);
        parcel.writeString(buyDesc);
        // Written as a long, so the constructor must call readLong at this same position or every
        // later field shifts.
        parcel.writeLong(purchaseRecordsId);
        parcel.writeString(serialNo);
        parcel.writeString(countValue);
    }

    /**
     * Mirrors writeToParcel step for step; reordering either side makes fields receive each
     * other's values.
     */
    public ContractEntityNew(Parcel in) {
        createTime = in.readString();
        price = in.readString();
        buyDesc = in.readString();
        purchaseRecordsId = in.readLong();
        serialNo = in.readString();
        countValue = in.readString();
    }
}
