/*
 * Holds a job's cpc click balance and open status, together with a list of right descriptions and
 * a rule description, and implements Parcelable so it can travel through a Parcel. writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order: residueClick
 * as a string, then cpcStatus as an int. rightDesc and ruleDesc are left out of the Parcel, so an
 * instance rebuilt through CREATOR has both of them null.
 */
package com.quavalio.company.jobs.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description ：企业版新版CPC
 **/
public class CpcClickBalanceEntity implements Parcelable {
    /**
     * Defaults to the text "0" rather than null, so a newly built instance reads as zero clicks
     * left; an instance read back from a Parcel takes whatever string was written, which may be
     * null.
     */
    public String residueClick = "0";
    public int cpcStatus = 0;//岗位CPC状态, 0:未开通, 1:已开通
    public List<RightDesc> rightDesc;
    public RuleDesc ruleDesc;

    public int getCpcStatus() {
        return cpcStatus;
    }

    public String getResidueClick() {
        return residueClick;
    }

    public List<RightDesc> getRightDesc() {
        return rightDesc;
    }

    public RuleDesc getRuleDesc() {
        return ruleDesc;
    }

    public void setCpcStatus(int cpcStatus) {
        this.cpcStatus = cpcStatus;
    }

    public void setResidueClick(String residueClick) {
        this.residueClick = residueClick;
    }

    public void setRightDesc(List<RightDesc> rightDesc) {
        this.rightDesc = rightDesc;
    }

    public void setRuleDesc(RuleDesc ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only residueClick and cpcStatus are parceled
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.residueClick);
        dest.writeInt(this.cpcStatus);
    }

    public CpcClickBalanceEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping the two reads would misalign the
     * Parcel and corrupt both values.
     */
    public CpcClickBalanceEntity(Parcel in) {
        this.residueClick = in.readString();
        this.cpcStatus = in.readInt();
    }

    public static final Creator<CpcClickBalanceEntity> CREATOR = new Creator<CpcClickBalanceEntity>() {
        @Override
        public CpcClickBalanceEntity createFromParcel(Parcel source) {
            return new CpcClickBalanceEntity(source);
        }

        @Override
        public CpcClickBalanceEntity[] newArray(int size) {
            return new CpcClickBalanceEntity[size];
        }
    };

    /**
     * RightDesc and RuleDesc are inner, non-static classes, so each instance is tied to an
     * enclosing CpcClickBalanceEntity and cannot be created without one.
     */
    public class RightDesc {
        public String title;
        public String content;
        public String pic;

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class RuleDesc {
        public String title;
        public String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
