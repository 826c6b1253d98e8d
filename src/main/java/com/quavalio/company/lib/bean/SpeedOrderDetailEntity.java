/*
 * Holds the detail of one order as public fields with matching getters and setters: counts and
 * their descriptions as Strings, remainCount and speedInductionId as ints, and a status held as a
 * KeyValueEntity. Unlike ResumeEntity and ResumeDetailEntity, this class does not implement
 * Serializable, so Java serialization of it fails with NotSerializableException. No equals or
 * hashCode is defined, so two instances are equal only when they are the same object.
 */
package com.quavalio.company.lib.bean;

public class SpeedOrderDetailEntity {

    /**
     * applyNum and positionNum are Strings, so they hold text as received and any arithmetic needs
     * parsing first. applyNumDesc and positionNumDesc are separate fields and are not derived from
     * them.
     */
    public String applyNum;
    public String applyNumDesc;
    public String companyName;
    public String createTime;
    public String packageName;
    public String positionDesc;
    public String positionNum;
    public String positionNumDesc;
    public int remainCount;
    public int speedInductionId;
    /**
     * Can be null, and toString then prints "status=null" rather than calling the status object's
     * own toString.
     */
    public KeyValueEntity status;
    public String title;

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getApplyNumDesc() {
        return applyNumDesc;
    }

    public void setApplyNumDesc(String applyNumDesc) {
        this.applyNumDesc = applyNumDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    public String getPositionNumDesc() {
        return positionNumDesc;
    }

    public void setPositionNumDesc(String positionNumDesc) {
        this.positionNumDesc = positionNumDesc;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getSpeedInductionId() {
        return speedInductionId;
    }

    public void setSpeedInductionId(int speedInductionId) {
        this.speedInductionId = speedInductionId;
    }

    public KeyValueEntity getStatus() {
        return status;
    }

    public void setStatus(KeyValueEntity status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, and status goes through its own toString
        // when it is not null.
        return "SpeedOrderDetailEntity{" +
                "applyNum='" + applyNum + '\'' +
                ", applyNumDesc='" + applyNumDesc + '\'' +
                ", companyName='" + companyName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", packageName='" + packageName + '\'' +
                ", positionDesc='" + positionDesc + '\'' +
                ", positionNum='" + positionNum + '\'' +
                ", positionNumDesc='" + positionNumDesc + '\'' +
                ", remainCount=" + remainCount +
                ", speedInductionId=" + speedInductionId +
                ", status=" + status +
                ", title='" + title + '\'' +
                '}';
    }
}
