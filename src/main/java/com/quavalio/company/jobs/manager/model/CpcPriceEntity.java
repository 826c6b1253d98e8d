/*
 * Holds a list of CpcPrice rows, each a price id with click and apply counts kept as strings, and
 * makes both the list and each row Parcelable. The outer writeToParcel hands the list to
 * writeTypedList, which calls CpcPrice.writeToParcel for each row. The Parcel constructor rebuilds
 * the list through createTypedArrayList with CpcPrice.CREATOR, so the two CREATOR fields and the
 * write and read order must stay in step.
 */
package com.quavalio.company.jobs.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 旧版cpc
 **/
public class CpcPriceEntity implements Parcelable {
    public List<CpcPrice> cpcPriceList;

    public List<CpcPrice> getCpcPriceList() {
        return cpcPriceList;
    }

    public void setCpcPriceList(List<CpcPrice> cpcPriceList) {
        this.cpcPriceList = cpcPriceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cpcPriceList);
    }

    public CpcPriceEntity() {
    }

    /**
     * createTypedArrayList returns null when a null list was written, so a null cpcPriceList comes
     * back as null rather than as an empty list.
     */
    public CpcPriceEntity(Parcel in) {
        this.cpcPriceList = in.createTypedArrayList(CpcPrice.CREATOR);
    }

    public static final Creator<CpcPriceEntity> CREATOR = new Creator<CpcPriceEntity>() {
        @Override
        public CpcPriceEntity createFromParcel(Parcel source) {
            return new CpcPriceEntity(source);
        }

        @Override
        public CpcPriceEntity[] newArray(int size) {
            return new CpcPriceEntity[size];
        }
    };

    /**
     * Static nested, unlike the inner classes of CpcClickBalanceEntity, so it can declare its own
     * static CREATOR and can be built without an outer instance.
     */
    public static class CpcPrice implements Parcelable {
        public String priceId;
        public String clickCount;
        public String applyCount;

        public String getApplyCount() {
            return applyCount;
        }

        public String getClickCount() {
            return clickCount;
        }

        public String getPriceId() {
            return priceId;
        }

        public void setApplyCount(String applyCount) {
            this.applyCount = applyCount;
        }

        public void setClickCount(String clickCount) {
            this.clickCount = clickCount;
        }

        public void setPriceId(String priceId) {
            this.priceId = priceId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.priceId);
            dest.writeString(this.clickCount);
            dest.writeString(this.applyCount);
        }

        public CpcPrice() {
        }

        /**
         * Reads priceId, clickCount and applyCount in the order writeToParcel wrote them; any new
         * field must go in at the same position in both methods.
         */
        public CpcPrice(Parcel in) {
            this.priceId = in.readString();
            this.clickCount = in.readString();
            this.applyCount = in.readString();
        }

        public static final Creator<CpcPrice> CREATOR = new Creator<CpcPrice>() {
            @Override
            public CpcPrice createFromParcel(Parcel source) {
                return new CpcPrice(source);
            }

            @Override
            public CpcPrice[] newArray(int size) {
                return new CpcPrice[size];
            }
        };
    }
}
