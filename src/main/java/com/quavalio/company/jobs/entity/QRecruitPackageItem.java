/*
 * Describes one purchasable package (price id, estimated views, sign-up cap and discount texts)
 * and is Parcelable, so it can pass between Android components. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. CREATOR is what Android uses to
 * rebuild instances.
 */
package com.quavalio.company.jobs.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class QRecruitPackageItem implements Parcelable {


    /**
     * This is the only declared constructor, so Java code needs a Parcel to create an instance.
     * The read order must mirror writeToParcel exactly: priceId, clickCount, applyCount, discount,
     * discountView. Otherwise values shift into the wrong fields.
     */
    public QRecruitPackageItem(Parcel in) {
        priceId = in.readInt();
        clickCount = in.readInt();
        applyCount = in.readInt();
        discount = in.readString();
        discountView = in.readString();
    }

    public static final Creator<QRecruitPackageItem> CREATOR = new Creator<QRecruitPackageItem>() {
        @Override
        public QRecruitPackageItem createFromParcel(Parcel in) {
            return new QRecruitPackageItem(in);
        }

        @Override
        public QRecruitPackageItem[] newArray(int size) {
            return new QRecruitPackageItem[size];
        }
    };

    /**
     * 价格id
     */
    public int priceId;

    /**
     * 预估浏览量
     */
    public int clickCount;

    /**
     * 报名数上限
     */
    public int applyCount;

    /**
     *  1折
     */
    public String discount;

    /**
     * 优惠折数展示文案
     */
    public String discountView;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(priceId);
        dest.writeInt(clickCount);
        dest.writeInt(applyCount);
        dest.writeString(discount);
        dest.writeString(discountView);
    }
}
