/*
 * Carries a status with the data a page needs for it: a button label, a page code for the button's
 * target, a close flag, a prompt and two apply strings. It is Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.quavalio.company.resume.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ResumeStatusEntity implements Parcelable {

    /** 	btn	string	接口返回按钮名称 */
    public String btn;
    /** 	btnPage	int	接口返回按钮跳转对应跳转页面 页面规则要满足于已知列表 */
    public int btnPage;
    /** 	close	boolean	 status=6时,详情页按钮是否置灰,true-置灰 */
    public boolean close;
    /** 	prompt	string	文案提示 */
    public String prompt;
    /** 	status	int	 状态 */
    public int status;
    /** 	applyDesc	String */
    public String applyDesc;
    /** 	whatApply	String */
    public String whatApply;


    public ResumeStatusEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    public ResumeStatusEntity(Parcel in) {
        btn = in.readString();
        btnPage = in.readInt();
        // The boolean travels as a single byte, where 1 means true and 0 means false, matching
        // writeToParcel.
        close = in.readByte() != 0;
        prompt = in.readString();
        status = in.readInt();
        applyDesc = in.readString();
        whatApply = in.readString();
    }

    /**
     * The Parcelable machinery uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ResumeStatusEntity> CREATOR = new Creator<ResumeStatusEntity>() {
        @Override
        public ResumeStatusEntity createFromParcel(Parcel in) {
            return new ResumeStatusEntity(in);
        }

        @Override
        public ResumeStatusEntity[] newArray(int size) {
            return new ResumeStatusEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(btn);
        dest.writeInt(btnPage);
        dest.writeByte((byte) (close ? 1 : 0));
        dest.writeString(prompt);
        dest.writeInt(status);
        dest.writeString(applyDesc);
        dest.writeString(whatApply);
    }
}
