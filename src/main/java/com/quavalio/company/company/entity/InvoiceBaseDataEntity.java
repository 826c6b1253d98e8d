/*
 * Holds the fixed reference data for invoicing: the service fee payee title, the business
 * manager's contact details, a service agreement link, and the notice text, both current and
 * historical. It is Parcelable so screens can hand it to each other, and all eight fields are
 * strings that are written and read in the same order.
 */
package com.quavalio.company.company.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class InvoiceBaseDataEntity implements Parcelable {

    /**
     * 服务费平账单位名称
     */
    public String serviceMoneyTitle;

    /**
     * 商务经理姓名
     */
    public String businessManager;

    /**
     * 商务经理邮箱地址
     */
    public String businessMail;

    /**
     * 商务经理联系人电话
     */
    public String businessContact;

    /**
     * 商务经理头像
     */
    public String businessHeadUrl;

    /**
     * 电子服务协议
     */
    public String electronicServiceProtocolUrl;

    /**
     * 开票的基本说明
     */
    public String notice;


    /**
     * 开票的基本说明（历史数据）
     */
    public String noticeHistory;


    /**
     * Leaves every field null; it lets code build an empty instance and fill it, separately from
     * the Parcel constructor.
     */
    public InvoiceBaseDataEntity() {
    }

    @Override
    public String toString() {
        return "InvoiceBaseDataEntity{" +
            "serviceMoneyTitle='" + serviceMoneyTitle + '\'' +
            ", businessManager='" + businessManager + '\'' +
            ", businessMail='" + businessMail + '\'' +
            ", businessContact='" + businessContact + '\'' +
            ", businessHeadUrl='" + businessHeadUrl + '\'' +
            ", electronicServiceProtocolUrl='" + electronicServiceProtocolUrl + '\'' +
            ", notice='" + notice + '\'' +
            ", noticeHistory='" + noticeHistory + '\'' +
            '}';
    }



    /**
     * Android finds this static CREATOR by name when unparcelling; newArray returns an array of
     * nulls.
     */
    public static final Creator<InvoiceBaseDataEntity> CREATOR = new Creator<InvoiceBaseDataEntity>() {
        @Override
        public InvoiceBaseDataEntity createFromParcel(Parcel in) {
            return new InvoiceBaseDataEntity(in);
        }

        @Override
        public InvoiceBaseDataEntity[] newArray(int size) {
            return new InvoiceBaseDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here defines the parcel layout, from serviceMoneyTitle first to noticeHistory
        // last.
        parcel.writeString(serviceMoneyTitle);
        parcel.writeString(businessManager);
        parcel.writeString(businessMail);
        parcel.writeString(businessContact);
        parcel.writeString(businessHeadUrl);
        parcel.writeString(electronicServiceProtocolUrl);
        parcel.writeString(notice);
        parcel.writeString(noticeHistory);
    }

    /**
     * Reads back the eight strings in writeToParcel order; a null written by writeString comes
     * back as null.
     */
    public InvoiceBaseDataEntity(Parcel in) {
        serviceMoneyTitle = in.readString();
        businessManager = in.readString();
        businessMail = in.readString();
        businessContact = in.readString();
        businessHeadUrl = in.readString();
        electronicServiceProtocolUrl = in.readString();
        notice = in.readString();
        noticeHistory = in.readString();
    }
}
