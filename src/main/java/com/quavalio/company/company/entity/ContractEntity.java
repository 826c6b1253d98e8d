/*
 * Carries a contract or order record as a Parcelable so Android can pass it between components.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package com.quavalio.company.company.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class ContractEntity implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<ContractEntity> CREATOR = new Creator<ContractEntity>() {
        @Override
        public ContractEntity createFromParcel(Parcel in) {
            return new ContractEntity(in);
        }

        @Override
        public ContractEntity[] newArray(int size) {
            return new ContractEntity[size];
        }
    };
    public String createDate;
    public String createTime;
    public String money;
    public String orderDesc;
    public long orderId;
    public String orderName;
    public String settleNumber;

    public ContractEntity() {
    }

    /**
     * Reads seven values in write order; orderId is the only long and sits between orderDesc and
     * orderName.
     */
    public ContractEntity(Parcel in) {
        createDate = in.readString();
        createTime = in.readString();
        money = in.readString();
        orderDesc = in.readString();
        orderId = in.readLong();
        orderName = in.readString();
        settleNumber = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createDate);
        dest.writeString(createTime);
        dest.writeString(money);
        dest.writeString(orderDesc);
        dest.writeLong(orderId);
        dest.writeString(orderName);
        dest.writeString(settleNumber);
    }
}
