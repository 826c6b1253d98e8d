/*
 * A parcelable industry node that nests its child industries as a list of the same type, so a
 * whole tree travels in one Parcel. The fields are written and read in one fixed order, and the
 * select flag goes as a single byte.
 */
package com.quavalio.component.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 行业（一级行业带二级列表 sonCompanyIndustryList）
 */
public class Trade implements Parcelable {

    private long id;
    private String name;
    private String icon;
    private boolean select;
    private String represent;
    private ArrayList<Trade> sonCompanyIndustryList;

    public Trade() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. Changing one side
     * alone shifts every later field. The child list is rebuilt through CREATOR for each level,
     * and a list written as null reads back as null.
     */
    protected Trade(Parcel in) {
        id = in.readLong();
        name = in.readString();
        icon = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        select = in.readByte() != 0;
        represent = in.readString();
        sonCompanyIndustryList = in.createTypedArrayList(CREATOR);
    }

    /**
     * Serves callers and also the nested child list.
     */
    public static final Creator<Trade> CREATOR = new Creator<Trade>() {
        @Override
        public Trade createFromParcel(Parcel in) {
            return new Trade(in);
        }

        @Override
        public Trade[] newArray(int size) {
            return new Trade[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRepresent() {
        return represent;
    }

    public void setRepresent(String represent) {
        this.represent = represent;
    }

    public ArrayList<Trade> getSonCompanyIndustryList() {
        return sonCompanyIndustryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(represent);
        dest.writeTypedList(sonCompanyIndustryList);
    }
}
