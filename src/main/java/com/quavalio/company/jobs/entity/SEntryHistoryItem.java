/*
 * Describes one order record (company, manager, job, quota and salary fields, plus a key/value
 * status) and is Parcelable. The Parcel constructor reads exactly the sequence that writeToParcel
 * writes: nineteen values with ints and strings interleaved, ending with the nested Status. Status
 * is Parcelable too, with its own matching read and write pair. StatusKey lists the status codes
 * as String constants, so compare them with equals rather than ==.
 */
package com.quavalio.company.jobs.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SEntryHistoryItem implements Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. Adding or reordering a field means
     * changing both methods the same way, or later values are read from the wrong position. Each
     * readInt or readString must also match the write call for the same slot.
     */
    public SEntryHistoryItem(Parcel in) {
        applyNum = in.readInt();
        applyNumDesc = in.readString();
        chargerName = in.readString();
        comapnyId = in.readInt();
        companyName = in.readString();
        createTime = in.readString();
        jobAddress = in.readString();
        jobTime = in.readString();
        mobile = in.readString();
        packageName = in.readString();
        positionDesc = in.readString();
        positionNum = in.readInt();
        positionNumDesc = in.readString();
        remainCount = in.readInt();
        remainCountDesc = in.readString();
        salary = in.readString();
        speedInductionId = in.readInt();
        title = in.readString();
        // Passing the Status class loader lets the Parcel find the Status class while
        // unmarshalling. A status that was written as null is read back as null.
        status = in.readParcelable(Status.class.getClassLoader());
    }

    /**
     * Android looks up CREATOR to rebuild instances. newArray only allocates the array and leaves
     * every slot null.
     */
    public static final Creator<SEntryHistoryItem> CREATOR = new Creator<SEntryHistoryItem>() {
        @Override
        public SEntryHistoryItem createFromParcel(Parcel in) {
            return new SEntryHistoryItem(in);
        }

        @Override
        public SEntryHistoryItem[] newArray(int size) {
            return new SEntryHistoryItem[size];
        }
    };

    /**
     * The no-arg constructor leaves every field at its default (0 or null), for building an item
     * in code rather than from a Parcel.
     */
    public SEntryHistoryItem() {
    }

    /**
     * 报名数
     */
    public int applyNum;

    /**
     * 报名数文案
     */
    public String applyNumDesc;

    /**
     * 经理姓名
     */
    public String chargerName;

    /**
     * 公司id
     */
    public int comapnyId;

    /**
     * 公司名称
     */
    public String companyName;

    /**
     * 下单时间
     */
    public String createTime;

    /**
     * 工作地点
     */
    public String jobAddress;

    /**
     * 职位有效期
     */
    public String jobTime;

    /**
     * 经理电话
     */
    public String mobile;

    /**
     * 套餐名称
     */
    public String packageName;

    /**
     * 职位信息
     */
    public String positionDesc;

    /**
     * 职位名额
     */
    public int positionNum;

    /**
     * 职位名额描述
     */
    public String positionNumDesc;

    /**
     * 剩余名额
     */
    public int remainCount;

    /**
     * 剩余名额描述
     */
    public String remainCountDesc;

    /**
     * 工价
     */
    public String salary;

    /**
     * 闪招id
     */
    public int speedInductionId;

    /**
     * 标题
     */
    public String title;

    /**
     * 状态
     */
    public Status status;

    /**
     * StatusKey
     */
    public interface StatusKey {
        /**
         * 待处理
         */
        String TO_DEAL = "1";
        /**
         * 进行中
         */
        String ONGOING = "2";
        /**
         * 已完成
         */
        String COMPLETE = "3";
        /**
         * 已关闭
         */
        String FAIL = "4";
    }

    /**
     * Status
     */
    @Keep
    public static class Status implements Parcelable {
        /**
         * key
         */
        public String key;

        /**
         * 值
         */
        public String value;

        /**
         * Reads key and then value, matching the order in Status.writeToParcel.
         */
        public Status(Parcel in) {
            key = in.readString();
            value = in.readString();
        }

        public Status() {
        }

        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go through writeInt and strings through writeString. status goes through
     * writeParcelable, which records its class name so readParcelable can recreate it, and flags
     * is passed on unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(applyNum);
        dest.writeString(applyNumDesc);
        dest.writeString(chargerName);
        dest.writeInt(comapnyId);
        dest.writeString(companyName);
        dest.writeString(createTime);
        dest.writeString(jobAddress);
        dest.writeString(jobTime);
        dest.writeString(mobile);
        dest.writeString(packageName);
        dest.writeString(positionDesc);
        dest.writeInt(positionNum);
        dest.writeString(positionNumDesc);
        dest.writeInt(remainCount);
        dest.writeString(remainCountDesc);
        dest.writeString(salary);
        dest.writeInt(speedInductionId);
        dest.writeString(title);
        dest.writeParcelable(status, flags);
    }
}
