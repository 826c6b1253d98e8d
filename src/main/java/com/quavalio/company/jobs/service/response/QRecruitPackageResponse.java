/*
 * Carries the CPC package price list with the remaining click and apply counts. It implements
 * Parcelable so an instance can be put in a Bundle and rebuilt through CREATOR.
 */
package com.quavalio.company.jobs.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.quavalio.company.jobs.entity.QRecruitPackageItem;

import java.util.List;

/**
 * 兼职Q速招套餐Response
 *
 */
@Keep
public class QRecruitPackageResponse implements Parcelable {

    public List<QRecruitPackageItem> cpcPriceList;
    public int residueClick;
    public int residueApply;

    /**
     * Reads in exactly the order writeToParcel writes: the typed list, residueClick, then
     * residueApply. Swapping the two int reads would silently exchange their values, and a list
     * written as null comes back null.
     */
    public QRecruitPackageResponse(Parcel in) {
        cpcPriceList = in.createTypedArrayList(QRecruitPackageItem.CREATOR);
        residueClick = in.readInt();
        residueApply = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cpcPriceList);
        dest.writeInt(residueClick);
        dest.writeInt(residueApply);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QRecruitPackageResponse> CREATOR = new Creator<QRecruitPackageResponse>() {
        @Override
        public QRecruitPackageResponse createFromParcel(Parcel in) {
            return new QRecruitPackageResponse(in);
        }

        @Override
        public QRecruitPackageResponse[] newArray(int size) {
            return new QRecruitPackageResponse[size];
        }
    };


}
